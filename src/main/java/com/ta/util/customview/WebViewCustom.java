/*
 * A WebView subclass that sets up JavaScript, caching and storage when built, and sends URLs that
 * pass isAppUrl through an asynchronous HtmlParser task instead of the normal loader. It reports
 * load progress, finished pages, link clicks and scroll direction to optional listeners. A
 * progress bar added as a child is moved on every scroll so it stays at the top of the visible
 * area. The chrome client swaps the web view for a full-screen custom view inside landView in
 * landscape, and swaps back in portrait when that view is hidden. After each finished page,
 * injected script sends the first image's source through a JavaScript bridge into imageUrl.
 */
package com.ta.util.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.ta.common.DensityUtil;
import com.ta.common.StringUtils;
import com.ta.common.WebDialog;
import com.ta.common.WebviewFileHelper;
import com.ta.common.webcache.HtmlParser;
import com.ta.util.bitmap.TAResizerBitmapHandler;
import com.ta.util.netstate.TANetWorkUtil;
import com.thinkandroid.lib.R;

import common.LogUtils;

import http.PoolHelper;

public class WebViewCustom extends WebView
{
    /**
     * Set in onScrollChanged to whether the latest scroll position is at or above the top, that is
     * scrollY <= 0.
     */
    private boolean atTop;
    /**
     * Pixel distance from DensityUtil that the page must move past lastScrollY before a scroll-up
     * or scroll-down is reported.
     */
    private int scrollThreshold;
    /**
     * Scroll position at which a direction was last reported; it starts at 0 and changes only when
     * a report is made.
     */
    private int lastScrollY;
    private int touchSlop;
    private float lastTouchY = 0.0F;
    
    /**
     * Inflated in the constructor and added as a child view; onScrollChanged keeps it at the
     * visible top and onProgressChanged hides it at 100.
     */
    public ProgressBarIndeterminate progressBar;
    /**
     * Replaced by the page title in onReceivedTitle whenever that title is not empty.
     */
    String sceneTitle;
    
    /**
     * A single instance: it is installed in the constructor, returned by getClent and used by
     * hideCustomView.
     */
    private CustomChromeClient chromeClient = new CustomChromeClient();
    /**
     * One tenth of the screen height in pixels, so a 1920-pixel screen gives 192.
     */
    public int stepSize;
    /**
     * Set to true by reload() and to false by loadUrl().
     */
    protected boolean reloading; // 判断是否是刷新 
    /**
     * Written from page script through openImage with the source of the page's first image.
     */
    public String imageUrl;
    Context context;
    /**
     * Not null only while a full-screen view from onShowCustomView is shown inside landView.
     */
    View customView;
    /**
     * Must be set through setlandView before any custom view is shown or hidden, because both
     * chrome-client paths call it without a null check.
     */
    ViewGroup landView;
    WebChromeClient.CustomViewCallback customViewCallback;
    IClientCallBack clientCallBack;
    OnCallback onCallback;
    InLinksClickedListener inLinksClickedListener;
    private ScrollInterface scrollListener;
    /**
     * Null until setPhotoFragment runs; release() skips it while it is null.
     */
    private WebviewFileHelper fileHelper;
    /**
     * The latest parse task; parseUrl cancels it before starting a new one.
     */
    private HtmlParser htmlParser;
    private Fragment photoFragment;
    /**
     * The constructor reads the screen metrics, adds the progress bar, and registers two bridge
     * instances under the names "imagelistner" and "PhoneMessage". It then installs both clients
     * and, outside edit mode, sets up the web settings and the cookie sync. The cache mode is
     * chosen once, from the network state at that moment: LOAD_DEFAULT when online and cache-first
     * when offline.
     */
    @SuppressLint( {"SetJavaScriptEnabled", "InflateParams"})
    public WebViewCustom(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        scrollThreshold = DensityUtil.getScrollThreshold(context);
        stepSize = DensityUtil.getScreenHeight(context) / 10;
        
        this.context = context;
        // The view is inflated with no parent, so its params are set by hand: AbsoluteLayout
        // params with full width, the height from the dimension resource, placed at x 0 and y 0.
        progressBar = (ProgressBarIndeterminate)LayoutInflater.from(context).inflate(R.layout.progress_intermi,
                null);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, context
                .getResources()
                .getDimensionPixelOffset(R.dimen.height_web_progress), 0, 0));
        addView(progressBar);
        // Page script calls window.imagelistner.openImage, which is the bridge hookImageClicks
        // depends on.
        addJavascriptInterface(new JavascriptInterface(context), "imagelistner");
        addJavascriptInterface(new JavascriptInterface(context), "PhoneMessage");
        requestFocus();
        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);
        // isInEditMode is true in layout preview tools, where the settings and cookie setup below
        // are skipped.
        if (! isInEditMode())
        {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            settings.setSupportZoom(true);
            settings.setAllowFileAccess(true);
            settings.setDefaultTextEncodingName("UTF-8");

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSavePassword(true);
            settings.setSaveFormData(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            
            // Before KitKat, images start switched off, so the text renders first; onPageFinished
            // switches them back on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                settings.setLoadsImagesAutomatically(true);
            }
            else
            {
                settings.setLoadsImagesAutomatically(false);// 关闭自动加载图片
            }
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            if (TANetWorkUtil.isNetworkAvailable(context))
            {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            else
            {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            settings.setDatabaseEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            
            settings.setAppCachePath(context.getDir("appcache", 0).getPath());
            settings.setDatabasePath(context.getDir("databases", 0).getPath());
            settings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            setOnLongClickListener(new WebViewLongClickedListener());
            
            // The CookieSyncManager instance has to be created before getInstance can be called on
            // it.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    /**
     * True only for a non-empty URL that starts with the fixed app prefix or with
     * PoolHelper.BASE_URL. Such URLs are parsed by HtmlParser instead of being loaded by the
     * WebView.
     */
    final boolean isAppUrl(String url)
    {
        return StringUtils.isEmpty(url) ? false : url.startsWith("http://app.example") || url.startsWith(PoolHelper.BASE_URL);
    }
    
    public boolean isCustomViewShowing()
    {
        return customView != null;
    }
    
    /**
     * Hands the work to the chrome client, which does nothing when no custom view is showing.
     */
    public void hideCustomView()
    {
        chromeClient.onHideCustomView();
    }
    
    /**
     * Cancels the running parse task and any open file chooser. Each step is skipped if its object
     * was never created.
     */
    public void release()
    {        
        if (htmlParser!= null)
        {
            htmlParser.cancel(true);
        }
        
        if(fileHelper != null)
        {
            fileHelper.cancelFileChooser();
        }
    }
    
    @Override
    public boolean canScrollVertically(int direction)
    {
        boolean canScrollVertically = super.canScrollVertically(direction);
        LogUtils.info("canScrollVertically", canScrollVertically+"-"+direction);
        return canScrollVertically;
    }
    
    /**
     * The script looks only at the first img element. It takes that element's src_link attribute,
     * or src when src_link is missing, and hands it to openImage. A page with no images triggers
     * no call. The javascript: URL fails isAppUrl, so this class's loadUrl passes it to the normal
     * loader.
     */
    public void hookImageClicks()
    {
        String javascript = "javascript:(function(){var objs = document.getElementsByTagName(\"img\");  "
                + "if( objs.length > 0) {        var imgSrc = objs[0].getAttribute(\"src_link\");         if( imgSrc == null) { imgSrc = objs[0].src }        window.imagelistner.openImage(imgSrc);  }})()";
        loadUrl(javascript);
    }
    
    public CustomChromeClient getClent()
    {
        return chromeClient;
    }
    
    public void goBack()
    {
        super.goBack();
    }
    
    /**
     * Clears reloading, then parses app URLs with image parsing turned on and loads every other
     * URL, javascript: ones included, the normal way.
     */
    public void loadUrl(String url)
    {
        reloading = false;
        LogUtils.info("url_load_Load", url+"=="+getTitle());
        if (isAppUrl(url))
        {
            parseUrl(url, true);
        }
        else
        {
            super.loadUrl(url);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Direction is reported against lastScrollY, not the previous frame. With a threshold of 30
     * and lastScrollY 0, scrollY 50 gives a gap of 50 > 30, so onScrollDown fires and lastScrollY
     * becomes 50. At 35 the gap of 15 reports nothing. At 10 the gap of 40 fires onScrollUp and
     * lastScrollY becomes 10. A position of exactly 0 never reports.
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        LogUtils.info("onScrollChanged", scrollY+"="+oldScrollY);
        atTop = scrollY <= 0;
        // Overscroll above the top is snapped back to 0.
        if(scrollY < 0)
        {
            scrollTo(0,0);
        }
        // Child positions are in content coordinates, so setting y to scrollY keeps the bar at the
        // visible top. The cast depends on the AbsoluteLayout params set in the constructor.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = 0;
        layoutParams.y = scrollY;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // A listener set through setOnCustomScroolChangeListener comes first, then the screen.
        ScrollInterface scroll = scrollListener != null ? scrollListener
                : context instanceof ScrollInterface ? (ScrollInterface) context : null;
        if(scroll != null)
        {
            if ((scrollY - lastScrollY) > scrollThreshold && scrollY != 0)
            {
                scroll.onScrollDown();
                lastScrollY = scrollY;
            }
            else if ((lastScrollY - scrollY) > scrollThreshold && scrollY != 0)
            {
                scroll.onScrollUp();
                lastScrollY = scrollY;
            }
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }
    
    /**
     * Works like loadUrl but sets reloading and parses without images. The current URL from
     * getUrl() decides which path is taken.
     */
    public void reload()
    {
        reloading = true;
        String url = getUrl();
        LogUtils.info("url_reload", ""+url);
        
        if (isAppUrl(url))
        {
            parseUrl(url, false);
        }
        else
        {
            super.reload();
        }
    }
    
    public void setCallback(OnCallback callBack)
    {
        this.onCallback = callBack;
    }
    
    public void setClientCallBack(IClientCallBack iclient)
    {
        clientCallBack = iclient;
    }
    
    public void setInLinksClicedListener(InLinksClickedListener inLinksClickedListener)
    {
        this.inLinksClickedListener = inLinksClickedListener;
    }
    
    public void setOnCustomScroolChangeListener(ScrollInterface listener)
    {
        this.scrollListener = listener;
    }
    
    /**
     * Every call builds a new file helper bound to the given fragment.
     */
    public void setPhotoFragment(Fragment fragment)
    {
        photoFragment = fragment;
        fileHelper = new WebviewFileHelper(context, fragment);
    }
    
    public void setSceneTitle(String sceneTitle)
    {
        this.sceneTitle = sceneTitle;
    }
    
    public void setlandView(ViewGroup landView)
    {
        this.landView = landView;
    }
    
    /**
     * As a field initializer this runs before the constructor body, so setWebViewClient in the
     * constructor receives it rather than null.
     */
    public WebViewClient webViewClient = new WebViewClient()
    {
        @SuppressLint("SetJavaScriptEnabled")
        public void onPageFinished(WebView view, String url)
        {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Turns images back on after the first finished page on systems where the constructor
            // switched them off.
            if (!getSettings().getLoadsImagesAutomatically())
            {
                getSettings().setLoadsImagesAutomatically(true);
            }
            hookImageClicks();

            if (onCallback != null)
            {
                onCallback.onPageLoaded();
            }

            // setMediaPlaybackRequiresUserGesture exists only from API 17. Below that level,
            // script plays the first audio element that has an autoplay attribute and then stops
            // its loop.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                view.loadUrl("javascript:(function() {var plays=document.getElementsByTagName(\"audio\");if (null!=plays && plays.length>0){for(var i=0;i<plays.length;i++){var con=plays[i].getAttribute(\"autoplay\");if(null!=con){plays[i].play();break;}}}})()");
            }

        }
        
        @SuppressLint("SetJavaScriptEnabled")
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }
        
        // Any load error swaps the page for the bundled error page in the app's assets.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // bypass the overridden loadUrl so the error page is loaded directly
            WebViewCustom.super.stopLoading();
            WebViewCustom.super.loadUrl("file:///android_asset/error.html");
        }
        
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale)
        {
            super.onScaleChanged(view, oldScale, newScale);
        }
        
        // Every non-empty URL first notifies the link listener. App URLs go through this class's
        // loadUrl, and mailto: and tel: links go to an outside app; both return true so the
        // WebView does not load them itself. Other URLs are left to the default handling. A null
        // URL returns true and nothing loads.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if(url != null)
            {
                if(! StringUtils.isEmpty(url) && inLinksClickedListener != null)
                {
                    inLinksClickedListener.onInLinkClicked();
                }
                if (isAppUrl(url))
                {
                    loadUrl(url);
                }
                else if (url.startsWith("mailto:") || url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try
                    {
                        getContext().startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // No app takes the link; the page stays as it is.
                    }
                }
                else
                {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
            return true;
        }
    };
    
    /**
     * Only image and image-link hits open a WebDialog for the hit's extra value and consume the
     * press. Unknown, text-field and all other hit types return false, so the default long-press
     * handling runs.
     */
    class WebViewLongClickedListener implements  View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            WebView webView = (WebView) v;
            HitTestResult result = webView.getHitTestResult();
            if(null == result) return false;
            int type = result.getType();
            if(type == HitTestResult.UNKNOWN_TYPE) return false;

            if(type == HitTestResult.EDIT_TEXT_TYPE){
                return false;
            }

            String extra = result.getExtra();
            LogUtils.info("WebDialog", result+"");
            switch(type)
            {
                case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                case HitTestResult.IMAGE_TYPE:
                    WebDialog webDialog = new WebDialog(v.getContext(), extra);
                    webDialog.show();
                    return true;
            }
            return false;
        }
    }

    /**
     * The previous task is cancelled so that only one parse works on this view at a time. From
     * Honeycomb on, plain execute runs on the shared serial executor, so the task's own executor
     * is named instead.
     */
    private void parseUrl(String url, boolean isParseImage)
    {
        LogUtils.info("url", url);
        if (htmlParser != null)
        {
            htmlParser.cancel(true);
        }
        htmlParser = new HtmlParser(this, url,this.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            htmlParser.executeOnExecutor(HtmlParser.executor, isParseImage);
        }
        else
        {
            htmlParser.execute(isParseImage);
        }
    }
    
    public class CustomChromeClient extends WebChromeClient
    {
        private Bitmap defaultPoster;
        
        private View loadingProgressView;
        
        /**
         * Decoded once from the launcher icon as a square of dp_50 pixels and then cached.
         */
        @Override
        public Bitmap getDefaultVideoPoster()
        {
            if (defaultPoster == null)
            {
                Resources res = getResources();
                int dim = res.getDimensionPixelOffset(R.dimen.dp_50);
                defaultPoster = TAResizerBitmapHandler.decodeSampledResource(res, R.mipmap.ic_launcher, dim, dim);
            }
            
            return defaultPoster;
        }
        
        @SuppressLint("InflateParams")
        @Override
        public View getVideoLoadingProgressView()
        {
            // Inflated once and reused for every later video.
            if (loadingProgressView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                loadingProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            
            return loadingProgressView;
        }

        /**
         * The steps run in order: portrait orientation, remove and clear the custom view, hide
         * landView, tell the callback, show the web view again. The cast needs the view to have
         * been created with an Activity context.
         */
        @Override
        public void onHideCustomView()
        {
            if (customView == null)
                return;
            
            Activity activity = (Activity)context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            landView.removeView(customView);
            customView = null;
            landView.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            setVisibility(View.VISIBLE);
        }
        
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            // Every alert is confirmed at once, so the page's script goes on without waiting.
            result.confirm();
            // Answered here, so no dialog of the system's follows.
            super.onJsAlert(view, url, message, result);
            return true;
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            if (clientCallBack != null)
            {
                clientCallBack.onProgress(view, newProgress);
            }
            if (newProgress == 100)
            {
                progressBar.setVisibility(View.INVISIBLE);
            }
            else
            {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        public void onReceivedTitle(final WebView view, final String data)
        {
            super.onReceivedTitle(view, data);
            
            // An empty title does not replace sceneTitle, but the Activity title is still set to
            // it.
            if (!StringUtils.isEmpty(data))
            {
                sceneTitle = data;
            }
            if (getContext() != null && getContext() instanceof Activity)
            {
                ( (Activity)getContext() ).setTitle(data);
            }
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            super.onShowCustomView(view, callback);
            // A second request while one view is shown is turned down; the shown one stays.
            if (customViewCallback != null)
            {
                callback.onCustomViewHidden();
                return;
            }
            // Switches to landscape, hides the web view and puts the page's view into landView,
            // which becomes visible.
            Activity activity = (Activity)context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setVisibility(View.GONE);
            landView.addView(view);
            customView = view;
            customViewCallback = callback;
            landView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * On API 17 and later, page script can call only the methods marked with the
     * JavascriptInterface annotation.
     */
    public class JavascriptInterface
    {
        private Context context;
        
        public JavascriptInterface(Context context)
        {
            this.context = context;
        }
        
        @android.webkit.JavascriptInterface
        public void getPhoneMsg()
        {
        }
        
        @android.webkit.JavascriptInterface
        public void openImage(String imageURL)
        {
            imageUrl = imageURL;
        }
    }
    
    /**
     * 注册Callback.
     */
    public interface OnCallback
    {
        /**
         * 页面加载完成
         */
        public void onPageLoaded();
    }
    
    /**
     * Called on each progress change, before the progress bar's visibility is updated.
     */
    public interface IClientCallBack
    {
        void onProgress(WebView view, int newProgress);
    }
    
    public interface InLinksClickedListener
    {
        /**
         * 页面中的节点链接被点击
         */
        public void onInLinkClicked();
    }
    
    /**
     * Taken from the listener set through setOnCustomScroolChangeListener, or else from the
     * context when it implements this. onScrollDown fires as scrollY grows and onScrollUp as it
     * shrinks.
     */
    public interface ScrollInterface
    {
        public void onScrollUp();
        
        public void onScrollDown();
    }
}
