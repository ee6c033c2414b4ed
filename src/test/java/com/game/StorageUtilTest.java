/*
 * Tests how StorageUtil chooses a files directory. A temporary data folder with registered stat
 * figures stands in for internal storage. StorageUtil should prefer the storage with more
 * available space, create the chosen directory, keep its choice until clean, and report available
 * space in megabytes.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest extends GameTestBase {
	/**
	 * Blocks per megabyte, because ShadowStatFs figures are counted in blocks.
	 */
	private static final int MB = 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String internal;

	@Before
	public void storage() throws Exception {
		File data = tmp.newFolder("data");
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
		// Internal storage has 4000 MB in total, with 500 MB free and 500 MB available.
		ShadowStatFs.registerStats(data, 4000 * MB, 500 * MB, 500 * MB);
		// With the card unmounted, internal storage is the only candidate.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		internal = activity.getFilesDir().getAbsolutePath() + "/";
		// Clears any choice made while the activity was being set up.
		StorageUtil.clean();
	}

	@Test
	public void choosesTheStorageWithMostSpace() throws Exception {
		// Only internal storage is usable, so it is the first choice and there is no second.
		assertEquals(internal, StorageUtil.getOptimalFilesDir1());
		assertNull(StorageUtil.getOptimalFilesDir2());
		StorageUtil.clean();
		File card = tmp.newFolder("sdcard0");
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The card's 2000 MB available beats internal storage's 500 MB, so the card comes first
		// and internal storage second.
		ShadowStatFs.registerStats(card, 8000 * MB, 2000 * MB, 2000 * MB);
		String sd = StorageUtil.getOptimalFilesDir1();
		assertTrue(sd, sd.startsWith(card.getPath() + "/"));
		assertTrue(new File(sd).isDirectory());
		assertEquals(internal, StorageUtil.getOptimalFilesDir2());
		assertEquals(sd, StorageUtil.getOptimalFilesDirCurr());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// The choice is cached, so unmounting the card changes nothing until clean is called.
		assertEquals(sd, StorageUtil.getOptimalFilesDir1());
		StorageUtil.clean();
		assertEquals(internal, StorageUtil.getOptimalFilesDir1());
		assertNull(StorageUtil.getOptimalFilesDir2());
	}

	@Test
	public void currentDirCanBeSetAndCleaned() {
		StorageUtil.getOptimalFilesDir1();
		StorageUtil.setOptimalFilesDirCurr("/x");
		assertEquals("/x", StorageUtil.getOptimalFilesDirCurr());
		StorageUtil.clean();
		// clean also drops the directory that was set, so the current directory falls back to
		// internal storage.
		assertEquals(internal, StorageUtil.getOptimalFilesDirCurr());
	}

	@Test
	public void availableMemoryIsInMegabytes() {
		StorageUtil.getOptimalFilesDir1();
		ShadowStatFs.registerStats(activity.getFilesDir(), 4000 * MB, 500 * MB, 500 * MB);
		// 500 MB available on internal storage reads back as 500.
		assertEquals(500, StorageUtil.getAvailableMemorySize());
		// A path that doesn't exist reports 0 rather than throwing.
		assertEquals(0, StorageUtil.calculateAvailableMemorySize("/no/such/dir"));
	}
}
