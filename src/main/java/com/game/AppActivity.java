/*
 * The game's main Cocos2d-x activity. onCreate initialises StorageUtil, UsdkActivity,
 * HandleSpeexData and TagentPublicParams, in that order. Every other overridden callback
 * (lifecycle steps, activity results, new intents, configuration changes and permission results)
 * is passed to UsdkActivity after the base class has handled it.
 */
package com.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elsavia.tagent.TagentPublicParams;
import com.game.speex.HandleSpeexData;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StorageUtil.init(this);
		// The saved state is passed on, so UsdkActivity can see whether the activity is being
		// re-created.
		UsdkActivity.init(this, savedInstanceState);
		HandleSpeexData.init(this);
		TagentPublicParams.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UsdkActivity.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UsdkActivity.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UsdkActivity.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UsdkActivity.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		UsdkActivity.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UsdkActivity.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UsdkActivity.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UsdkActivity.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		UsdkActivity.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The UsdkActivity method is named onRequestPermissionResult, with no s after Permission.
		UsdkActivity.onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
