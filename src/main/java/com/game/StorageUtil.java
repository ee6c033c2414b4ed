/*
 * Chooses and remembers where the game stores its files, picking among internal storage and
 * writable external cards by free space. init supplies the activity whose preferences and
 * directories the storage methods use. On first use initOptimalFileDirs measures each candidate
 * with StatFs and tests each external one by writing and reading back a file. It takes the
 * roomiest candidate as the primary directory and the runner-up as the secondary, and saves both
 * plus a current directory in preferences. Later calls just reload those saved paths until clean
 * removes them; the remaining helpers report free or total space in megabytes or bytes.
 */
package com.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StorageUtil {
	/**
	 * Preference keys under which the chosen primary, secondary and current directory paths are
	 * saved in the "NewGame" preferences file.
	 */
	private static final String FILES_DIR1 = "filesDir1";
	private static final String FILES_DIR2 = "filesDir2";
	private static final String FILES_CURR = "filesDirCurr";
	private static final String SDCARD = "sdcard";
	private static final int ERROR = -1;
	
	/**
	 * Cached results of initOptimalFileDirs; each stays null until that method loads or chooses
	 * it, and filesDir2 stays null when only one storage candidate exists.
	 */
	private static String filesDir1 = null;
	private static String filesDir2 = null;
	private static String filesDirCurr = null;
	/**
	 * Set by init and used by getPreferences and the storage probes, so init must run before the
	 * methods that use it or those calls dereference null.
	 */
	private static Cocos2dxActivity context;
	
	/**
	 * 初始化。
	 */
	public static void init(Cocos2dxActivity context) {
		StorageUtil.context = context;
	}
	
	public static SharedPreferences getPreferences() {
		return StorageUtil.context.getSharedPreferences("NewGame",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 初始化最佳文件目录。
	 */
	public static void initOptimalFileDirs() {
		// A saved primary path short-circuits probing: the cached fields are reloaded from
		// preferences and no storage is re-measured, so the choice made on first run sticks until
		// clean() removes it.
		SharedPreferences pref = StorageUtil.getPreferences();
		
		String path = pref.getString(FILES_DIR1, null);
		if (path != null) {
			filesDir1 = path;
			
			path = pref.getString(FILES_DIR2, null);
			if (path != null) {
				filesDir2 = path;
			}
			
			path = pref.getString(FILES_CURR, null);
			if (path != null) {
				filesDirCurr = path;
			}
			return;
		}
		
		// Internal storage goes in first, then each external card that passes the write test and
		// has free space; each entry carries its path and free megabytes.
		List<StorageInfo> infos = new ArrayList<StorageInfo>();
		addInternalStorage(infos, StorageUtil.context);
		addExternalStorage(infos, StorageUtil.context);
		
		StorageInfo[] newInfos = new StorageInfo[infos.size()];
		infos.toArray(newInfos);
		// Sorts ascending by free megabytes, comparing signs rather than casting the float
		// difference, so the roomiest storage ends up last. Example: internal 500 MB and a card
		// with 2000 MB sort to [500, 2000], making the card filesDir1 and internal storage
		// filesDir2.
		Arrays.sort(newInfos, new Comparator<StorageInfo>() {

			@Override
			public int compare(StorageInfo info1, StorageInfo info2) {
				float value = info1.size - info2.size;
				return value > 0 ? 1 : value < 0 ? -1 : 0;
			}
		});
		
		if (newInfos.length > 0) {
			StorageInfo info = newInfos[newInfos.length - 1];
			filesDir1 = info.path;
			// 保证目标文件都存在
			File file = new File(filesDir1);
			// Creating the directory up front lets callers write into the returned path directly;
			// the mkdirs result is not checked.
			file.mkdirs();
			
			Editor edi = pref.edit();
			edi.putString(FILES_DIR1, filesDir1);
			
			if (newInfos.length > 1) {
				info = newInfos[newInfos.length - 2];
				filesDir2 = info.path;
				// 保证目标文件都存在
				file = new File(filesDir2);
				file.mkdirs();
				
				edi.putString(FILES_DIR2, filesDir2);
			}
			
			filesDirCurr = filesDir1;
			edi.putString(FILES_CURR, filesDir1);
			
			// commit writes synchronously, so the choice is stored before the getters return and
			// later calls take the early-return path.
			edi.commit();
		} else {
			// Nothing is saved in this branch, so the next call probes storage again.
			filesDir1 = "";
		}
	}
	
	/**
	 * 获得最重要的文件目录。
	 */
	public static String getOptimalFilesDir1() {
		// Each getter runs initOptimalFileDirs first, which after the first successful run only
		// re-reads preferences.
		initOptimalFileDirs();
		return filesDir1;
	}
	
	/**
	 * 获得次要的文件目录。
	 */
	public static String getOptimalFilesDir2() {
		initOptimalFileDirs();
		return filesDir2;
	}
	
	/**
	 * 获得当前文件目录。
	 * @return 当前文件目录。
	 */
	public static String getOptimalFilesDirCurr() {
		initOptimalFileDirs();
		return filesDirCurr;
	}
	
	/**
	 * 设置当前文件目录。
	 */
	public static void setOptimalFilesDirCurr(String currDir) {
		// Only the preference is written; filesDirCurr picks it up on the next initOptimalFileDirs
		// call, which every getter triggers, and only while a primary path is saved.
		SharedPreferences pref = StorageUtil.getPreferences();
		Editor edi = pref.edit();
		// 保存当前文件目录。
		edi.putString(FILES_CURR, currDir);
		edi.commit();
	}
	
	/**
	 * 清除保存的文件目录设置。
	 * 慎用！
	 */
	public static void clean() {
		// Removing the keys makes the next initOptimalFileDirs call probe and choose directories
		// again.
		filesDir1 = null;
		filesDir2 = null;
		SharedPreferences pref = StorageUtil.getPreferences();
		Editor edi = pref.edit();
		edi.remove(FILES_DIR1);
		edi.remove(FILES_DIR2);
		edi.remove(FILES_CURR);
		edi.commit();
	}
	
	private static String fixPath(String path) {
		// Guarantees a trailing separator so a file name can be appended directly, as
		// validateSDCard does with dir + "test.txt".
		if (!path.endsWith(File.separator)) {
			path += File.separatorChar;
		}
		
		return path;
	}
	
	/**
	 * 将内部存储信息添加到一列表中。
	 */
	private static void addInternalStorage(List<StorageInfo> infos, Context context) {
		StorageInfo info = new StorageInfo();
		info.path = context.getFilesDir().getAbsolutePath();
		info.path = fixPath(info.path);
		// Free space is measured on the data partition rather than on the files directory itself.
		info.size = StorageUtil.getAvailableInternalMemorySize();
		infos.add(info);
	}
	
	/**
	 * 将外部存储信息添加到列表中。
	 */
	private static void addExternalStorage(List<StorageInfo> infos, Context context) {
		if (!StorageUtil.externalMemoryAvailable()) {
			Log.i(StorageUtil.class.getName(), "the external storage is not available!");
			return;
		}
		
		// Sibling directories of the primary external storage whose lower-cased name contains
		// "sdcard" become candidate cards, e.g. both sdcard0 and sdcard1 under the same parent.
		File parent = Environment.getExternalStorageDirectory().getParentFile();
		File[] files = parent.listFiles(new FileFilter() {
			
			@Override
			public boolean accept(File path) {
				if (path.getName().toLowerCase(Locale.getDefault()).indexOf(SDCARD) != -1) {
					return true;
				}
				return false;
			}
		});
		
		// When the parent can't be listed or no sibling matches, the primary external storage
		// directory is used as the only candidate.
		if (files == null || files.length == 0) {
			File path = Environment.getExternalStorageDirectory();
			if (path == null) {
				Log.i(StorageUtil.class.getName(), "no sdcard");
				// 没有外部存储
				return;
			}
			files = new File[1];
			files[0] = path;
		}
		
		String fileRelative = null;
		File path = context.getExternalFilesDir(null);
		if (path != null) {
			String fullPath = path.getAbsolutePath();
			// The search for a separator starts two characters past the parent path, skipping the
			// separator after the parent and the first character of the card's name, so the
			// substring is the app-specific part after the card root. Example: parent "/storage"
			// (length 8) and "/storage/sdcard0/Android/data/pkg/files" search from index 10, match
			// at 16, and give "/Android/data/pkg/files".
			int start = fullPath.toLowerCase(Locale.getDefault()).indexOf(
					File.separatorChar, parent.getAbsolutePath().length() + 2);
			fileRelative = fullPath.substring(start);
		} else {
			// 接着以“/Android/data/包名/files”为默认路径。包名即AppActivity类的路径。
			String className = AppActivity.class.getName();
			// Drops the simple class name to leave the package, e.g. com.game.AppActivity gives
			// com.game and so "/Android/data/com.game/files".
			className = className.substring(0, className.lastIndexOf("."));
			fileRelative = "/Android/data/" + className + "/files";
		}
		
		// 依次检查各sdcard卡的空间，并添加到列表中。
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				StorageInfo info = new StorageInfo();
				// The same relative path is appended to every card root, while free space is
				// measured on the card root itself.
				info.path = files[i].getAbsolutePath() + fileRelative;
				info.path = fixPath(info.path);
				info.size = StorageUtil.calculateAvailableMemorySize(files[i].getAbsolutePath());
				// 判断路径是否具备读写权限并且可用空间大于0
				if (!validateSDCard(info.path) || info.size <= 0) {
					continue;
				}
				
				infos.add(info);
			}
		}
	}

	/**
	 * 确定sdcard卡上的test.txt文件是否可以读写并删除，如果可以则表示具备权限。
	 */
	private static boolean validateSDCard(String dir) {
		// A directory counts as usable only if a test file can be created, written with FileUtil,
		// read back with identical content and then deleted; any IOException yields false.
		boolean result = false;
		String testContent = "This a test!这是一个测试！";
		File file = new File(dir + "test.txt");
		
		try {
			if (!file.exists()) {
				// Creates the app-specific directory chain on the card, which stays in place after
				// the test file is deleted.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			
			FileUtil.writeFile(testContent, file);
			String content = FileUtil.readFile(file);
			if (!testContent.equals(content)) {
				file.delete();
				return false;
			}
			
			file.delete();
			
			// A delete that leaves the file behind also fails the check.
			if (!file.exists()) {
				result = true;
			}
		} catch (IOException e) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 外部存储器是否可用。
	 * @return 如果可用，则返回true；否则返回false。
	 */
	protected static boolean externalMemoryAvailable() {
		// True only when the primary external storage state is MEDIA_MOUNTED; a read-only mount
		// has a different state and counts as unavailable.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
    
	/**
	 * 得到内存存储空间的可用大小，单位是M。
	 * @return 返回内存存储空间的大小，单位是M。
	 */
    protected static int getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory(); 
        return calculateAvailableMemorySize(path.getPath());
    }
    
    /**
	 * 得到最重要的文件目录所在空间的可用大小，单位是M。
	 */
    public static int getAvailableMemorySize() {
    	// Reads the cached primary path without calling initOptimalFileDirs, so it returns 0 until
    	// one of the getters has run.
    	if (filesDir1 == null || filesDir1 == "") {
    		return 0;
    	}
    	
        return calculateAvailableMemorySize(filesDir1);
    }
    
    /**
     * 获取指定路径所在空间的可用大小
     * @return 可用空间，单位是M（1即1024*1024byte）
     */
    public static int calculateAvailableMemorySize(String path) {
    	int size = 0;
    	File file = new File(path);
    	// Missing paths and plain files report 0 MB instead of reaching StatFs.
    	if (!file.exists() || !file.isDirectory()) {
    		Log.i(StorageUtil.class.getName(), "can't not analyse the path: " + path);
    		return 0;
    	}
    	
    	StatFs stat = new StatFs(file.getPath());
    	long blockSize = stat.getBlockSize();
    	long availableBlocks = stat.getAvailableBlocks();
    	// Free bytes are available blocks times block size, divided by 1024 twice to get whole
    	// megabytes. Example: 262144 free blocks of 4096 bytes are 1073741824 bytes, which gives
    	// 1024.
    	size = (int)((int)availableBlocks * blockSize / 1024 / 1024);
    	return size;
    }
    
    /**
	 * 得到内存存储空间的大小，单位是字节。
	 */
    protected static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory(); 
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Total capacity in bytes of the data partition, counting all blocks rather than only free
        // ones.
        return totalBlocks * blockSize;
    }
    
    /**
	 * 得到sdcard存储空间的可用大小，单位是字节；不可用时返回-1。
	 */
    protected static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            // ERROR (-1) separates an unmounted card from one with zero free bytes.
            return ERROR;
        }
    }
    
    /**
	 * 得到sdcard存储空间的可用大小，单位是M。
	 */
    protected static float getTotalExternalMemorySize() {
    	// Returns the free megabytes of the primary external storage from
    	// calculateAvailableMemorySize, widened to float, or 0 when that path is not a directory.
    	return calculateAvailableMemorySize(Environment.getExternalStorageDirectory().getPath());
    }
    
	/**
	 * 存储信息。
	 */
	private static class StorageInfo {
		/** 存储路径。 */
		public String path; 
		/** 可用的空闲内存大小，单位M。 */
		public float size; 
	}
}
