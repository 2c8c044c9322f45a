/*
 * Shows a human body picture that two toggles switch between male and female and between front and
 * back, and turns a tap on the picture into a DiseaseActivity launch for the tapped body part.
 * onClick keeps the flags isFront and isGenderCheked in step with the shown drawable and clears
 * the view tag. onTouch reads the tag, or the flags when the tag is empty, to know which base
 * image is shown. On finger up it samples the pixel under the finger from a separate colored
 * hotspot image through getHotspotColor and compares it with ColorTool against fixed reference
 * colors; the first match picks a highlighted drawable and the id, gender and part extras. The
 * chosen drawable id is written back into the view tag, which the next touch reads first.
 */
package com.nornefen.identalcare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nornefen.identalcare.helpers.ColorTool;

/**
 * Acts as the click listener for both toggles and the all-symptoms button, and as the touch
 * listener for the body image only; the menu icon has its own anonymous listener.
 */
public class SymptomsActivity extends RightActivity implements View.OnClickListener, View.OnTouchListener {

	int x, y;
	
    /**
     * Drawable id that onTouch takes to be on screen, recomputed at the start of every touch event
     * from the tag or the flags and read only within that same call.
     */
    int currentResource;
	/**
	 * imageColord is the hotspot map that getHotspotColor samples through R.id.image_areas; the
	 * gender toggle is the only code here that changes its drawable.
	 */
	ImageView imgMenu, body, imageColord;
	ToggleButton gender, rotate;
	Button allSymptoms;

	/**
	 * Rebuilt at the start of every touch event, so extras put during one event never carry into
	 * the next.
	 */
	Intent diseaseIntent;
	/**
	 * Together with isGenderCheked this names one of the four base drawables, e.g. isFront true
	 * and isGenderCheked false is male_front, false and true is female_back; only onCreate and
	 * onClick write them.
	 */
	boolean isFront;
	boolean isGenderCheked;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// sliding menu on the right side, not opened by touch
		getSlidingMenu().setMode(SlidingMenu.RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		setContentView(R.layout.symptoms);

		FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");

		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		// Touch on the content never opens the menu, so tapping this icon is the way to show it.
		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});

		// the menu
		gender = (ToggleButton) findViewById(R.id.gender);
		rotate = (ToggleButton) findViewById(R.id.rotateBody);
		allSymptoms = (Button) findViewById(R.id.allSymptoms);
		
		body = (ImageView) findViewById(R.id.humanBodyBg);
		imageColord = (ImageView) findViewById(R.id.image_areas);
	
		
		// Set the initial body images
		body.setImageResource(R.drawable.male_front);
		// These starting values must describe male_front, set just above, because the first touch
		// falls back to the flags while the tag is still empty.
		isFront = true;
		isGenderCheked = false;

		// onclickListeners
		gender.setOnClickListener(this);
		rotate.setOnClickListener(this);
		allSymptoms.setOnClickListener(this);
		
		// Only the body image gets the touch listener; the hotspot view is sampled for colors but
		// never receives touches itself.
		body.setOnTouchListener(this);
	}

	/**
	 * setBackground exists only from API 16, so the lint check for newer APIs is silenced for this
	 * method.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.gender:
			// A toggle has already flipped its checked state when onClick runs, and both ifs read
			// that same state, so exactly one of the two blocks runs per click.
			if (gender.isChecked()) {
				gender.setBackground(getResources().getDrawable(R.drawable.gender_hover));
				// The hotspot map becomes the front map of the chosen gender whichever side is
				// shown; rotating does not change it.
				imageColord.setImageResource(R.drawable.female_front_colors);
				isGenderCheked = true;
				// The side already chosen by the rotate toggle decides which female picture is
				// shown.
				if (isFront) {
					body.setImageResource(R.drawable.female_front);
				} else {
					body.setImageResource(R.drawable.female_back);	
				}
						
			}
			
			if (!gender.isChecked()) {
				gender.setBackground(getResources().getDrawable(R.drawable.gender_normal));
				imageColord.setImageResource(R.drawable.male_front_colors);
				isGenderCheked = false;
				if (isFront) {
					body.setImageResource(R.drawable.male_front);
				} else {
					body.setImageResource(R.drawable.male_back);
				}
			}
			// the image a touch tagged is gone; the next touch starts again from the flags
			body.setTag(null);
			System.out.println(" GenderBtn isFront = " + isFront + " isGender = " + isGenderCheked);
			break;
		case R.id.rotateBody:
			
			// Checked means the back is shown; the gender flag set by the other toggle picks which
			// back image.
			if (rotate.isChecked()) {
				rotate.setBackground(getResources().getDrawable(R.drawable.rotate_hover));
				isFront = false;
				if (isGenderCheked) {
					body.setImageResource(R.drawable.female_back);		
				} else {
					body.setImageResource(R.drawable.male_back);
				}
			}
			if (!rotate.isChecked()) {
				rotate.setBackground(getResources().getDrawable(R.drawable.rotate_normal));
				isFront = true;
				if (isGenderCheked) {
					body.setImageResource(R.drawable.female_front);
				} else {
					body.setImageResource(R.drawable.male_front);
				}
			}
			// Example: on male front a finger down tags the view with male_front; after rotating
			// to the back, a stale tag would make the next touch take currentResource as
			// male_front although male_back is shown, so the tag is cleared.
			body.setTag(null);
			System.out.println("RotateBtn isFront = " + isFront + " isGender = " + isGenderCheked);
			break;
		
		case R.id.allSymptoms:
			// This activity is not finished here, so returning from the list comes back to the
			// body screen.
			Intent i = new Intent(SymptomsActivity.this, AllSymptomsActivity.class);
			startActivity(i);
			
			break;

		}

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Stays false for any action other than down or up, so those events are reported as not
		// consumed.
		boolean handeledHere = false;
		
		// -1 means no image change; the final check applies nextImage only when it is positive.
		int nextImage = -1;
		
		diseaseIntent = new Intent(this, DiseaseActivity.class);
		
		
		// The raw action keeps the pointer index bits, so secondary-finger events never equal
		// ACTION_DOWN or ACTION_UP and go to the default branch with no effect.
		final int action = ev.getAction();
		final int evX = (int) ev.getX();
		final int evY = (int) ev.getY();

		// findViewById on a view checks the view itself first, so when v is the body image this
		// returns v; for a view without that id it is null and the method returns false.
		ImageView imageView = (ImageView) v.findViewById(R.id.humanBodyBg);
		if (imageView == null) {
			// do nothing
		} else {
			// The tag holds the resource id last applied by this method, until a toggle clears it.
			// When it is non-null it decides currentResource, and the flags are then not consulted.
			Integer tagNum = (Integer) imageView.getTag();
			// Passed unchanged to every closeMatch call below.
			int tolerance = 25;

			
			/**
			 * Choose the rigth body part chosen as Front or Back and Male or
			 * Female
			 */
			if (!isGenderCheked) {
				System.out.println("not isGender = " + isGenderCheked);
				if (isFront) {
					System.out.println("isFront = " + isFront);
					currentResource = tagNum == null ? R.drawable.male_front : tagNum.intValue();
				} else {
					currentResource = tagNum == null ? R.drawable.male_back : tagNum.intValue();
				}
			}
			if (isGenderCheked) {
				if (isFront) {
					currentResource = tagNum == null ? R.drawable.female_front : tagNum.intValue();
				} else {
					if (!isFront) {
						currentResource = tagNum == null ? R.drawable.female_back : tagNum.intValue();
					}
				}
			}

			System.out.println("Touch isFront = " + isFront + " isGender = " + isGenderCheked);
			
			
			// Only down and up do work: down keeps the gesture, up samples the color and may leave
			// for DiseaseActivity.
			switch (action) {
			

			// Returning true on down is what lets this listener receive the up of the same
			// gesture; without it the tap would never reach the color check.
			case MotionEvent.ACTION_DOWN:
				// When a base image is shown, it is reapplied and its id stored in the tag below;
				// when the tag holds a part image, the event is consumed but nextImage stays -1
				// and nothing changes.
				if (currentResource == R.drawable.male_front) {
					nextImage = R.drawable.male_front;

					handeledHere = true;
				} else if (currentResource == R.drawable.male_back) {
					nextImage = R.drawable.male_back;
					handeledHere = true;
				} else if (currentResource == R.drawable.female_front) {
					nextImage = R.drawable.female_front;
					handeledHere = true;
				} else if (currentResource == R.drawable.female_back) {
					nextImage = R.drawable.female_back;
					handeledHere = true;			
				} else {
					handeledHere = true;
				}
				System.out.println("Down  isFront = " + isFront + " isGender = " + isGenderCheked + " handeledHere = " + handeledHere);
				break;
			case MotionEvent.ACTION_UP:
				// The finger coordinates from the body view are used unchanged as pixel
				// coordinates in the hotspot view's bitmap; a point outside that bitmap yields 0.
				int touchColor = getHotspotColor(R.id.image_areas, evX, evY);

				// A new ColorTool is made for each finger up; its closeMatch receives the
				// reference color, the sampled color and the tolerance.
				ColorTool ct = new ColorTool();
				
				/**
				 * Color Tool for Male Body Parts
				 */
				

				if (!isGenderCheked) {
					// Each side is an else-if chain, so the first reference color close enough to
					// the sample wins; a sample close to two references only ever reaches the
					// earlier one.
					if (isFront) {
						// Every match follows the same pattern: a highlighted drawable, the extras
						// id as a numeric string, gender as "m" or "f" and part as a string
						// resource, then DiseaseActivity is started and this activity finished.
						if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
							nextImage = R.drawable.f_head_male;
							diseaseIntent.putExtra("id", "7");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.head));		
							startActivity(diseaseIntent);
							// finish does not leave the method: the chain ends, handeledHere is
							// still set to true and the highlighted image and tag are still
							// applied below.
							finish();
						} else if (ct.closeMatch(Color.parseColor("#d394ff"), touchColor, tolerance)) {
							nextImage = R.drawable.f_arms_male;
							diseaseIntent.putExtra("id", "1");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.arms));
							startActivity(diseaseIntent);
							finish();

						} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {
							nextImage = R.drawable.f_neck_male;
							diseaseIntent.putExtra("id", "5");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Neck));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) {
							nextImage = R.drawable.f_hands_male;
							diseaseIntent.putExtra("id", "13");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.hands));
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GRAY, touchColor, tolerance)) {
							nextImage = R.drawable.f_hips_male;
							diseaseIntent.putExtra("id", "6");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.chest));
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.DKGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.f_legs_male;
							diseaseIntent.putExtra("id", "11");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.legs));						
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.LTGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.f_feet_male;
							diseaseIntent.putExtra("id", "12");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.feet));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.CYAN, touchColor, tolerance)) {
							nextImage = R.drawable.f_pelvis_male;
							diseaseIntent.putExtra("id", "2");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Pelvis));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.MAGENTA, touchColor, tolerance)) {
							nextImage = R.drawable.f_abdomen_male;
							diseaseIntent.putExtra("id", "8");
							diseaseIntent.putExtra("part", getResources().getString(R.string.abdomen));
							diseaseIntent.putExtra("gender", "m");
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)) {
							nextImage = R.drawable.f_chest_male;
							diseaseIntent.putExtra("id", "6");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.chest));						
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
							nextImage = R.drawable.f_sholder_male;
							diseaseIntent.putExtra("id", "10");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Shoulders));						
							startActivity(diseaseIntent);
							finish();
						}

					} else {
						// Colors on the body (back) for Male
						if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
							// The back uses the same reference colors as the front; red, the
							// purple literal, yellow, white, gray, dark gray, light gray and blue
							// send the same ids as on the male front, while cyan, magenta and
							// green send 14, 16 and 15 with the buttocks, lower_back and back
							// strings.
							nextImage = R.drawable.b_head_male;
							diseaseIntent.putExtra("id", "7");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.head));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.parseColor("#d394ff"), touchColor, tolerance)) {
							nextImage = R.drawable.b_arms_male;
							diseaseIntent.putExtra("id", "1");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.arms));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {
							nextImage = R.drawable.b_neck_male;
							diseaseIntent.putExtra("id", "5");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Neck));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) {
							nextImage = R.drawable.b_hands_male;
							diseaseIntent.putExtra("id", "13");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.hands));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GRAY, touchColor, tolerance)) {
							nextImage = R.drawable.b_hips_male;
							diseaseIntent.putExtra("id", "6");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.chest));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.DKGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.b_legs_male;
							diseaseIntent.putExtra("id", "11");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.legs));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.LTGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.b_feet_male;
							diseaseIntent.putExtra("id", "12");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.feet));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.CYAN, touchColor, tolerance)) {
							nextImage = R.drawable.b_pelvis_male;
							diseaseIntent.putExtra("id", "14");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.buttocks));	
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.MAGENTA, touchColor, tolerance)) {
							nextImage = R.drawable.b_abdomen_male;
							diseaseIntent.putExtra("id", "16");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.lower_back));	
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)) {
							nextImage = R.drawable.b_chest_male;
							diseaseIntent.putExtra("id", "15");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.back));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
							nextImage = R.drawable.b_sholder_male;
							diseaseIntent.putExtra("id", "10");
							diseaseIntent.putExtra("gender", "m");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Shoulders));		
							startActivity(diseaseIntent);
							finish();
						}

					}
				} else if (isGenderCheked) {
					if (isFront) {
						// Unlike the male branches, the female ones preset nextImage to the base
						// image, so a sample that matches no color still reapplies female_front
						// and tags it; for a male miss nextImage stays -1 and the view is left as
						// it is.
						nextImage = R.drawable.female_front;
						// Colors on the body (front) for Female
						if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
							nextImage = R.drawable.f_head_female;
							diseaseIntent.putExtra("id", "7");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.head));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.parseColor("#d394ff"), touchColor, tolerance)) {
							nextImage = R.drawable.f_arms_female;
							diseaseIntent.putExtra("id", "1");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.arms));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {
							nextImage = R.drawable.f_neck_female;
							diseaseIntent.putExtra("id", "5");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Neck));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) {
							nextImage = R.drawable.f_hands_female;
							diseaseIntent.putExtra("id", "13");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.hands));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GRAY, touchColor, tolerance)) {
							// Gray differs by gender: the female branches send id 17 with the
							// heaps string, the male ones id 6 with the chest string.
							nextImage = R.drawable.f_hips_female;
							diseaseIntent.putExtra("id", "17");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.heaps));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.DKGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.f_legs_female;
							diseaseIntent.putExtra("id", "11");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.legs));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.LTGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.f_feet_female;
							diseaseIntent.putExtra("id", "12");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.feet));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.CYAN, touchColor, tolerance)) {
							nextImage = R.drawable.f_pelvis_female;
							diseaseIntent.putExtra("id", "2");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Pelvis));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.MAGENTA, touchColor, tolerance)) {
							nextImage = R.drawable.f_abdomen_female;
							diseaseIntent.putExtra("id", "8");
							diseaseIntent.putExtra("part", getResources().getString(R.string.abdomen));
							diseaseIntent.putExtra("gender", "f");
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)) {
							nextImage = R.drawable.f_chest_female;
							diseaseIntent.putExtra("id", "6");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.chest));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
							nextImage = R.drawable.f_sholder_female;
							diseaseIntent.putExtra("id", "10");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Shoulders));		
							startActivity(diseaseIntent);
							finish();
						}	
					} else {
						// Same preset as on the female front, so a miss on the back reapplies and
						// tags female_back.
						nextImage = R.drawable.female_back;
						// Colors on the body (back) for Female
						if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
							nextImage = R.drawable.b_head_female;
							diseaseIntent.putExtra("id", "7");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.head));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.parseColor("#d394ff"), touchColor, tolerance)) {
							nextImage = R.drawable.b_arms_female;
							diseaseIntent.putExtra("id", "1");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.arms));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {
							nextImage = R.drawable.b_neck_female;
							diseaseIntent.putExtra("id", "5");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Neck));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) {
							nextImage = R.drawable.b_hands_female;
							diseaseIntent.putExtra("id", "13");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.hands));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GRAY, touchColor, tolerance)) {
							nextImage = R.drawable.b_hips_female;
							diseaseIntent.putExtra("id", "17");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.heaps));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.DKGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.b_legs_female;
							diseaseIntent.putExtra("id", "11");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.legs));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.LTGRAY, touchColor, tolerance)) {
							nextImage = R.drawable.b_feet_female;
							diseaseIntent.putExtra("id", "12");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.feet));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.CYAN, touchColor, tolerance)) {
							nextImage = R.drawable.b_pelvis_female;
							diseaseIntent.putExtra("id", "14");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.buttocks));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.MAGENTA, touchColor, tolerance)) {
							nextImage = R.drawable.b_abdomen_female;
							diseaseIntent.putExtra("id", "16");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.lower_back));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)) {
							nextImage = R.drawable.b_chest_female;
							diseaseIntent.putExtra("id", "15");
							diseaseIntent.putExtra("gender", "f");
							diseaseIntent.putExtra("part", getResources().getString(R.string.back));		
							startActivity(diseaseIntent);
							finish();
						} else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
							nextImage = R.drawable.b_sholder_female;
							diseaseIntent.putExtra("id", "10");
							diseaseIntent.putExtra("part", getResources().getString(R.string.Shoulders));
							diseaseIntent.putExtra("gender", "f");
							startActivity(diseaseIntent);
							finish();
						}
					}
				}

				System.out.println("Current image: " + currentResource  + " next: " + nextImage);
				// Every finger up is consumed, whether or not a color matched.
				handeledHere = true;
				System.out.println("up1  isFront = " + isFront + " isGender = " + isGenderCheked + " handeledHere = " + handeledHere);
				break;
			default:
				System.out.println("Default  isFront = " + isFront + " isGender = " + isGenderCheked + " handeledHere = " + handeledHere);
				break;
			}

			// App resource ids are positive, so the -1 sentinel and an unset id both fail this
			// test and leave the view unchanged.
			if (handeledHere && nextImage > 0) {
				imageView.setImageResource(nextImage);
				// The tag stores the drawable id that was just applied; the next touch reads it
				// back before consulting the flags, until a toggle clears it.
				imageView.setTag(nextImage);
			}

		System.out.println("up2  isFront = " + isFront + " isGender = " + isGenderCheked + " handeledHere = " + handeledHere);

		}
		// True for down and up, false otherwise, which lets the view's own touch handling see the
		// other events.
		return handeledHere;
	}
	
	/*
	 * Returns the color of the hotspot image at the given point, or 0 when
	 * the image is missing or the point lies outside it.
	 */
	public int getHotspotColor(int hotspotId, int x, int y) {
		// 0 is returned for every failure path as well as for a point outside the image.
		int bCol = 0;
		ImageView img = (ImageView) findViewById(hotspotId);
		if (img == null) {
			Log.d("ImageAreasActivity", "Hot spot image not found");
		} else {
			// The drawing cache has to be switched on before getDrawingCache returns the rendered
			// view, and the copy is made before the cache is switched off again.
			img.setDrawingCacheEnabled(true);
			Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
			if (hotspots == null) {
				Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
			} else {
				img.setDrawingCacheEnabled(false);
				// getPixel rejects coordinates outside the bitmap, so they are checked first; e.g.
				// on a bitmap 300 wide, x = 300 fails x < width and the result stays 0.
				if (x >= 0 && y >= 0 && x < hotspots.getWidth() && y < hotspots.getHeight()) {
					// The value is a packed ARGB int, the form the Color constants used by onTouch
					// also take.
					bCol = hotspots.getPixel(x, y);
				}
			}
		}
		return bCol;
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, finish ends this activity explicitly.
		super.onBackPressed();
		finish();
	}
}
