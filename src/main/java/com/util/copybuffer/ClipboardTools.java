/*
 * Static helpers called from the Unity activity: one puts plain text on the system clipboard, one
 * reads it back, and one asks the media scanner to index a file. The copy call caches the
 * clipboard manager in a shared static field, so reading returns the string "null" until a copy
 * has run or when the clip is not plain text.
 */
package com.util.copybuffer;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class ClipboardTools {
	public static ClipboardManager clipboard = null;
	public static void copyTextToClipboard(String text) throws Exception{
	    // Looper.prepare runs only while the cached manager is still null, which is before the
	    // first copy.
	    if(clipboard == null){
	 	   Looper.prepare();
	    }
		clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData textCd = ClipData.newPlainText("data", text);
		clipboard.setPrimaryClip(textCd);
	}
	
	public static String getTextFromClipboard(){
		String pasteData = "null";
		if (clipboard != null && clipboard.hasPrimaryClip()
				&& clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			// Only the first item of the primary clip is read; any further items are ignored.
			pasteData = item.getText().toString();
		} 
		return pasteData;
	}
	
	public static void notifyUpdateScannerFile(String fileName)
	{
		if (fileName != null)
		{
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName)));
			UnityPlayer.currentActivity.sendBroadcast(intent);
			
			Log.e("unity kil2","notifyUpdateScannerFile");
			Log.e("unity kil2",fileName);
		}
	}
}
