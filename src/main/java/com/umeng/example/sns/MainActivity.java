/*
 * A demo screen that wires buttons to UMSnsService share calls. onCreate inflates the main layout
 * and sets the service's static location options. It then attaches click listeners for Tencent
 * OAuth, fetching the Tencent auth info, a plain text share, an image share built from the
 * sharepic.png asset, two template shares that fill place and songName values, a shareToRenr text
 * share and a direct SINA update. Each listener makes one static call, and the UMSNSException of
 * the two checked calls is only printed.
 */
package com.umeng.example.sns;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.sg.melvono.fish.R;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//人人网分享
		findViewById(R.id.sharetxt_sina).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMSnsService.shareToRenr(MainActivity.this,"text", null);
			}
		});							
		
		//配置是否使用选择地理位置
		UMSnsService.UseLocation = true;
		//配置是否自动定位
		UMSnsService.LocationAuto = true;
		//配置自动定位的过期时间
		UMSnsService.LOCATION_VALID_TIME = 3 * 60 * 1000;//3分钟		
		
		Button oauthInfoTencButton = (Button) findViewById(R.id.btnOauthInfoTenc);
		Button oauthTencButton = (Button) findViewById(R.id.btnOauthTenc);
		Button shareImgButton = (Button) findViewById(R.id.shareimg);
		Button shareTxtButton = (Button) findViewById(R.id.sharetxt);
		Button shareImgTemplateButton = (Button) findViewById(R.id.shareimg_template);
		Button shareTxtTemplateButton = (Button) findViewById(R.id.sharetxt_template);		
		
		oauthTencButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMSnsService.oauthTenc(MainActivity.this, null);				
			}
		});
		
		oauthInfoTencButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String authInfo;
				try {
					// On a UMSNSException nothing reaches the OauthInfo log, only the printed
					// stack trace.
					authInfo = UMSnsService.getAuthinfoFromCloud(MainActivity.this, UMSnsService.SHARE_TO.TENC);
					Log.i("OauthInfo", authInfo);
				} catch (UMSNSException e) {					
					e.printStackTrace();
				}				
			}
		});
		
		shareImgButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				BufferedInputStream inputStream = null;
				try {
					inputStream = new BufferedInputStream(getAssets().open("sharepic.png"));
				} catch (IOException e) {					
					e.printStackTrace();
				}
				// The asset is decoded into a Bitmap and then re-encoded as PNG bytes, because the
				// share call takes a byte array.
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);	
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();		
				// PNG is lossless, so the quality value of 100 does not change the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bytes = baos.toByteArray();
				
				// Once the byte array exists, the bitmap and the stream are no longer needed, so
				// the bitmap is recycled and the stream closed before sharing.
				if (bmp != null && !bmp.isRecycled())
					bmp.recycle();					
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Shares the PNG bytes with the text Test and a null last argument.
				UMSnsService.share(MainActivity.this, bytes, "Test", null);
			}
			
		});
		
		shareTxtButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UMSnsService.share(MainActivity.this, "Test", null);				
			}
			
		});
		
		shareTxtTemplateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Template share: the map supplies values under the keys place and songName to
				// shareToTenc.
				Map<String, String> valueMap = new HashMap<String, String>();
				valueMap.put("place", "天天动听");
				valueMap.put("songName", "天空之城");
				UMSnsService.shareToTenc(MainActivity.this, valueMap, null);				
			}
			
		});
		shareImgTemplateButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				BufferedInputStream inputStream = null;
				try {
					inputStream = new BufferedInputStream(getAssets().open("sharepic.png"));
				} catch (IOException e) {					
					e.printStackTrace();
				}
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);	
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();		
				bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bytes = baos.toByteArray();
				
				if (bmp != null && !bmp.isRecycled())
					bmp.recycle();	
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Follows the same image-to-bytes steps as the image share, then passes the bytes
				// together with the template values to shareToTenc.
				Map<String, String> valueMap = new HashMap<String, String>();
				valueMap.put("place", "王府井");
				valueMap.put("songName", "天籁之音");
				UMSnsService.shareToTenc(MainActivity.this, bytes, valueMap, null);				
			}
			
		});
		
		//api使用例子，本例子仅供参考
		findViewById(R.id.share_api).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Calls update directly for SINA with the text TEST, without the share screens
					// used by the other buttons.
					UMSnsService.update(MainActivity.this, UMSnsService.SHARE_TO.SINA, "TEST", null);
				} catch (UMSNSException e) {					
					e.printStackTrace();
				}				
			}
		});
	}
}
