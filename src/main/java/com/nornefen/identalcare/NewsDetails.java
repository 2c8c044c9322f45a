/*
 * Shows one news item handed over by the launching intent: its title, author and text, plus its
 * pictures, which come as a JSON array of image URLs in the "img" extra. With exactly one picture,
 * a plain image view shows it and opens a zoom screen when tapped. Otherwise the pictures sit in a
 * swipe view made of empty frames, one per URL, that are filled on demand. onCreate fills the
 * first two pages and installs SwipeImageLoader, which loads the next neighbour on each page
 * change and empties a page left behind. Tapping a paged picture opens a viewer with the whole
 * array and the tapped index, a share panel slides in and out, and a link button opens the item's
 * URL.
 */
package com.nornefen.identalcare;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class NewsDetails extends RightActivity {

    /**
     * title, author, content, newsurl and media are read from the intent in onCreate; dLink is the
     * copy of newsurl that the link button opens, and media stays as the raw JSON array text so
     * the viewer receives the full list.
     */
    String title, content, dLink, author, id, categry, url, newsurl, postVal, images,
            media, ddd, subtitle;
    /**
     * position is the zero-based index parsed from the "position" extra; here it only feeds the
     * ofValue text.
     */
    int a, b = 0, y = 5, h = 0, cn = 1, nextId, prevId, position, max, nextBtnlength, temp;
    ListView lvShare;
    SimpleDateFormat df;
    Calendar cal;
    /**
     * One progress bar inside the inflated news view, shown and hidden by every image load
     * listener in this class.
     */
    ProgressBar spinner;
    SwipeView mSwipeView;
    PageControl mPageControl;
    int sizeCon = 15, sizeTit = 16;
    String ofValue;
    RelativeLayout relDate;
    SharedPreferences prefs;
    JSONObject json;
    String image1;
    // Action bar
    Button btnBack, btnMail, btnShare, btnLinkNews;
    ImageView btnLink;
    float size = 0;
    TextView txtHead, btnCancel1;
    int val;
    String qq;
    String create_date;
    Intent in;
    private DisplayImageOptions options;
    JSONArray jArray;
    ArrayList<HashMap<String, String>> List;
    ArrayAdapter<String> adap;
    ProgressDialog pd;
    String[] shareArry = {"Facebook", "Twitter", "Mail", "Link", "Call", "Comment",
            "Photos", "Location", "Direction"};
    /**
     * Image URLs in array order; entry i belongs to swipe page i because both are added in the
     * same loop, and SwipeImageLoader relies on that match.
     */
    ArrayList<String> arry;
    JSONArray array;
    Animation slide_up, slide_down;
    TextView txtdate, txtauthor, txtcontent, txttitle, txtcity;
    RelativeLayout rel2inflate;
    String datee, News_name;
    File cacheDir;
    ImageView imgNews, imgMenu;
    /**
     * news_image holds the first URL of the array; it is what the zoom screen receives for a
     * single-picture item.
     */
    String link, news_image;
    RelativeLayout layLink;
    JSONArray imgArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // customize the SlidingMenu
        getSlidingMenu().setMode(SlidingMenu.RIGHT);
        // The secondary menu opens from the right and a swipe on the content does not open it; the
        // imgMenu click below opens it through showSecondaryMenu.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        setContentView(R.layout.utilities_details);

        FontsOverride.setDefaultFont(this, "DEFAULT", "ufonts.com_gillsans.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "ufonts.com_gillsans.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "ufonts.com_gillsans.ttf");
        rel2inflate = (RelativeLayout) findViewById(R.id.relInflate);
        slide_up = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_from_bottom);
        slide_down = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_bottom);

        btnLinkNews = (Button) findViewById(R.id.btnNewsLinkss);
        btnCancel1 = (TextView) findViewById(R.id.btnNewsCancel);
        btnLink = (ImageView) findViewById(R.id.newsShare);
        btnMail = (Button) findViewById(R.id.btnNewsMail);
        btnShare = (Button) findViewById(R.id.btnNewsTw);
        txtHead = (TextView) findViewById(R.id.txtMainHead);
        txtHead.setText(getResources().getString(R.string.details));
        layLink = (RelativeLayout) findViewById(R.id.relAnim);

        imgMenu = (ImageView) findViewById(R.id.imgMenu);

        imgMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSecondaryMenu();

            }
        });

        // The share panel starts hidden; btnLink slides it up and btnCancel1 hides it again.
        layLink.setVisibility(View.INVISIBLE);
        // Getting values from previous activity

        in = getIntent();
        // The "position" extra must be a decimal integer string, because it is parsed with
        // Integer.parseInt further down.
        postVal = in.getStringExtra("position");
        id = in.getStringExtra("id");
        title = in.getStringExtra("title");
        categry = in.getStringExtra("category");
        content = in.getStringExtra("descrp");
        author = in.getStringExtra("author");
        newsurl = in.getStringExtra("url");
        // Expected to hold a JSON array of image URL strings; when it is absent no picture is
        // loaded and the swipe view gets no pages.
        media = in.getStringExtra("img");

        // Declaring views

        View vv = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.single_news, null);

        // These views are looked up in vv, not in the activity, because single_news is inflated
        // detached and only added to rel2inflate after it has been filled.
        txtdate = (TextView) vv.findViewById(R.id.txtNewsDate);
        txtauthor = (TextView) vv.findViewById(R.id.txtDetailsAuthor);
        txtcontent = (TextView) vv.findViewById(R.id.txtDetailNewsContent);
        txttitle = (TextView) vv.findViewById(R.id.txtDetailNewsTitle);
        imgNews = (ImageView) vv.findViewById(R.id.imgNews);
        mPageControl = (PageControl) vv.findViewById(R.id.page_controlNews);
        mSwipeView = (SwipeView) vv.findViewById(R.id.swipe_viewNews);
        spinner = (ProgressBar) vv.findViewById(R.id.pdBar);

        //Assigning values to views
        dLink = newsurl;

        News_name = title;
        txtauthor.setText(author);
        txtcontent.setText(content);
        txttitle.setText(title);


        try {
            // arry is created before parsing so the size check after the try works even when media
            // is null or the JSON text is malformed.
            arry = new ArrayList<String>();
            if (media != null) {
                // Malformed text throws JSONException, which is caught below; URLs added before
                // the failure stay in arry and keep their frames.
                imgArray = new JSONArray(media);

                //Passing array values to SwipeView

                for (int j = 0; j < imgArray.length(); j++) {
                    images = imgArray.getString(j);
                    // Every pass rereads entry 0, so news_image is always the first URL regardless
                    // of j.
                    news_image = imgArray.getString(0);

                    // With exactly one picture the paging widgets are hidden and the picture goes
                    // into imgNews; the frame and URL below are still added, so page 0 of the
                    // hidden swipe view is filled as well.
                    if (imgArray.length() == 1) {
                        imgNews.setVisibility(View.VISIBLE);
                        mPageControl.setVisibility(View.GONE);
                        mSwipeView.setVisibility(View.GONE);
                        cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The loader singleton is initialised with the default configuration
                        // before each display call in this class.
                        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                        imageLoader.displayImage(news_image, imgNews, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted() {
                                spinner.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(FailReason failReason) {
                                spinner.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled() {

                            }

                            @Override
                            public void onLoadingComplete(Bitmap loadedImage) {
                                spinner.setVisibility(View.INVISIBLE);
                            }
                        });

                        imgNews.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                //Redirect to zoom
                                Intent i = new Intent(getApplicationContext(), ImageZoom.class);
                                i.putExtra("img", news_image);
                                startActivity(i);
                            }
                        });
                    }

                    // One empty frame per URL makes the swipe view's page count equal arry.size();
                    // images are attached to these frames later by index.
                    mSwipeView.addView(new FrameLayout(this));
                    arry.add(imgArray.getString(j));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Adding values at first position of swipeview
        if (arry.size() > 0) {
            ImageView i0 = new ImageView(this);
            ImageView i1 = new ImageView(this);
            i0.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            i0.setPadding(0, 0, 30, 0);
            i1.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            i1.setPadding(0, 0, 30, 0);
            cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            // One spinner is shared by every image load. Whichever load completes or fails last
            // decides its final visibility.
            imageLoader.displayImage(arry.get(0), i0, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted() {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(FailReason failReason) {
                    spinner.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingCancelled() {

                }

                @Override
                public void onLoadingComplete(Bitmap loadedImage) {
                    spinner.setVisibility(View.INVISIBLE);
                }
            });

            ((FrameLayout) mSwipeView.getChildContainer().getChildAt(0)).addView(i0);

            // Viewer receives the raw JSON array plus the tapped page index as a string, "0" for
            // this page.
            i0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(NewsDetails.this, Viewer.class);
                    i.putExtra("images", media);
                    i.putExtra("post", "0");
                    Log.e("post", "0");
                    startActivity(i);
                }
            });
            // Adding values at second position of swipeview
            if (arry.size() > 1) {
                // Page 1 is filled only when a second URL exists; otherwise there is no frame at
                // index 1 to add the view to.
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
                imageLoader.displayImage(arry.get(1), i1, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted() {
                        spinner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(FailReason failReason) {
                        spinner.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled() {

                    }

                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        spinner.setVisibility(View.INVISIBLE);
                    }
                });

                ((FrameLayout) mSwipeView.getChildContainer().getChildAt(1)).addView(i1);

                i1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(
                                NewsDetails.this, Viewer.class);
                        i.putExtra("images", media);
                        i.putExtra("post", "1");
                        Log.e("post", "1");
                        startActivity(i);
                    }
                });
            }
            //Creating listener for swipeview
            SwipeImageLoader mSwipeImageLoader = new SwipeImageLoader();
            // onPageChanged indexes both the frames and arry by page number, which line up because
            // the loop above filled them together; setPageControl ties the indicator to the swipe
            // view.
            mSwipeView.setOnPageChangedListener(mSwipeImageLoader);
            mSwipeView.setPageControl(mPageControl);
        }
        //Adding swipeview to relativelayout

        rel2inflate.addView(vv);

        //Building the "n of total" header value

        position = Integer.parseInt(postVal);


        // For example, a "position" extra of "2" makes the text start with "3 of ", followed by
        // val.
        ofValue = String.valueOf(position + 1) + " of " + String.valueOf(val);

        //Setting click listeners
        btnLinkNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // dLink is compared with the literal text "null", so a link stored as that word
                // shows a toast; any other value is parsed as a URI and opened with ACTION_VIEW.
                if (!dLink.equals("null")) {
                    Intent newsIntent = new Intent();
                    newsIntent.setAction(Intent.ACTION_VIEW);
                    newsIntent.setData(Uri.parse(dLink));
                    startActivity(newsIntent);
                } else {
                    Toast.makeText(NewsDetails.this, "No news link",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                layLink.setVisibility(View.VISIBLE);
                // The panel is made visible before the slide-up starts so the animation is seen.
                layLink.startAnimation(slide_up);
            }
        });
        btnCancel1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The slide-down animation is attached and the panel is hidden in the same click.
                layLink.setAnimation(slide_down);
                layLink.setVisibility(View.INVISIBLE);
            }
        });
    }
    //Class to pass swipeview values to views in swipeview

    private class SwipeImageLoader implements SwipeView.OnPageChangedListener {
        /**
         * Loads the neighbour ahead of the new page and empties one behind the old page, so images
         * stay only around the current page. With five pages, moving forward from 1 to 2 loads
         * arry[3] into page 3 and empties page 0; moving back from 3 to 2 loads arry[1] into page
         * 1 and empties page 4.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onPageChanged(int oldPage, final int newPage) {

            if (newPage > oldPage) {
                // The last page has no following page to fill; getChildAt(newPage + 1) would be
                // past the end.
                if (newPage != mSwipeView.getPageCount() - 1) {
                    ImageView v = new ImageView(NewsDetails.this);
                    v.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    v.setPadding(0, 0, 30, 0);
                    cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(NewsDetails.this));
                    // arry index newPage + 1 matches frame newPage + 1 because each URL got its
                    // frame in onCreate's loop.
                    imageLoader.displayImage(arry.get(newPage + 1), v, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted() {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(FailReason failReason) {
                            spinner.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled() {

                        }

                        @Override
                        public void onLoadingComplete(Bitmap loadedImage) {
                            spinner.setVisibility(View.INVISIBLE);
                        }
                    });

                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(
                            newPage + 1)).addView(v);

                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(
                                    NewsDetails.this, Viewer.class);
                            i.putExtra("images", media);
                            // newPage is final so this handler reports the page the image belongs
                            // to, newPage + 1, at the time it was created.
                            i.putExtra("post", String.valueOf(newPage + 1));
                            Log.e("post", String.valueOf(newPage + 1));
                            startActivity(i);
                        }
                    });
                }
                // Leaving page 0 forward leaves nothing two steps back; otherwise the page before
                // the old one is emptied, dropping its ImageView.
                if (oldPage != 0) {
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(
                            oldPage - 1)).removeAllViews();
                }
            } else {
                // Page 0 has no previous page to fill.
                if (newPage != 0) {
                    ImageView v = new ImageView(NewsDetails.this);
                    v.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    v.setPadding(0, 0, 30, 0);
                    cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "GulfCup/Cache");
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(NewsDetails.this));
                    imageLoader.displayImage(arry.get(newPage - 1), v, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted() {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(FailReason failReason) {
                            spinner.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled() {

                        }

                        @Override
                        public void onLoadingComplete(Bitmap loadedImage) {
                            spinner.setVisibility(View.INVISIBLE);
                        }
                    });
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(
                            newPage - 1)).addView(v);
                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(
                                    NewsDetails.this, Viewer.class);
                            i.putExtra("images", media);
                            i.putExtra("post", String.valueOf(newPage - 1));
                            Log.e("post", String.valueOf(newPage - 1));
                            startActivity(i);
                        }
                    });
                }
                // Leaving the last page backwards has no page beyond it to empty.
                if (oldPage != mSwipeView.getPageCount() - 1) {
                    ((FrameLayout) mSwipeView.getChildContainer().getChildAt(
                            oldPage + 1)).removeAllViews();
                }
            }
        }
    }
}
