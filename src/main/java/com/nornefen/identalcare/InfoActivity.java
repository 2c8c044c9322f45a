/*
 * Shows a static info screen whose logo opens WebActivity when tapped.
 */
package com.nornefen.identalcare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class InfoActivity extends Activity{
	
	ImageView imgLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_activity);
		// The same font file is registered under three family names, so all three default families
		// render with it.
		FontsOverride.setDefaultFont(this, "DEFAULT",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE",
				"ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF",
				"ufonts.com_gillsans.ttf");
		
		imgLogo=(ImageView)findViewById(R.id.imgInfoLeza);
		
		imgLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoActivity.this, WebActivity.class);
				startActivity(intent);
				
			}
		});
		
	}

}
