/*
 * Builds a dialog from layout resources that it looks up by name at run time, and picks one of two
 * layouts. The constructor runs init, which resolves a first layout id. When that id is found,
 * init arranges a RelativeLayout by screen orientation and a cached layout type, then opens it in
 * a full-screen transparent window. When it is not found, init inflates a fallback layout in a
 * centered wrap-content window. Both paths show activeStatus divided by 100 and the app name, make
 * a close button dismiss, and forward clicks on two views to listeners that setAdClickListener and
 * setPluginsListener may set later. setTitle and showBanner only change views that init located,
 * so they do nothing useful before construction ends.
 */
package app.pay.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import java.text.DecimalFormat;

import app.pay.common.util.display.DisplayUtil;
import app.pay.common.util.helper.CacheStore;
import app.pelrevo.LogHelper;
import app.text.codec.core.impl.PackManager;
import app.text.codec.core.impl.TextDecoder;

/**
 * Which of the view fields below are non-null depends on the branch init took, so callers must not
 * assume any of them is set.
 */
public class StringDecoder extends Dialog {

    /**
     * Main panel of the first layout, sized from screen metrics in init; left null when the
     * fallback layout is used.
     */
    public LinearLayout rootLayout;
    public LinearLayout pluginLayout;
    public LinearLayout innerLayout;
    /**
     * logoView and closeButton are found only in the first layout and get new layout params there.
     */
    public ImageView logoView;
    public ImageView closeButton;
    /**
     * Found in both layouts, but hidden from the start only in the fallback layout; its click
     * handler forwards to containerMap.
     */
    public View adRequests;
    /**
     * Read at click time rather than captured, so setAdClickListener can replace it after init has
     * wired the view.
     */
    public View.OnClickListener containerMap = null;
    /**
     * Read at click time by the plugins view's handler, the same way containerMap is.
     */
    public View.OnClickListener application = null;

    /**
     * enabled and visibilityState are found only in the fallback layout; showBanner checks both
     * for null before touching them.
     */
    public TextView enabled;
    /**
     * Found only in the fallback layout, so setTitle has no effect when the first layout is in
     * use.
     */
    public TextView bannerWidth;
    /**
     * Assigned only in the first layout; the fallback branch fills a local variable of the same
     * name, so this field stays null there.
     */
    public TextView savedWidth;
    /**
     * App name view of the first layout, set up for continuous horizontal scrolling.
     */
    public TextView displayMode;
    public ImageView visibilityState;
    public View plugins;

    /**
     * pluginClassNames and layoutRes hold the resource ids of innerLayout and pluginLayout, and
     * also serve as RelativeLayout anchors when the two are stacked.
     */
    public int pluginClassNames;
    public int layoutRes;
    /**
     * Read from CacheStore with default 0: 0 puts pluginLayout below innerLayout, 1 puts
     * innerLayout below pluginLayout, and any other value keeps the layout file's arrangement.
     */
    public int layoutType;

    /**
     * activeStatus is shown only when positive; appName must not be null because init calls
     * length() on it.
     */
    public StringDecoder(Context context, int activeStatus, String appName) {
        super(context);
        init(context, activeStatus, appName);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Replaces Dialog's own title handling and only writes into bannerWidth; an empty title is
        // ignored and leaves the previous text in place.
        if (title.length() > 0 && bannerWidth != null){
            bannerWidth.setText(title);
        }
    }

    public void setAdClickListener(View.OnClickListener listener) {

        // 0 equals View.VISIBLE, so a non-null listener shows adRequests and null hides it with
        // GONE, taking no space in the layout.
        int canClick = 0;
        if (listener == null){
            canClick = View.GONE;
        }
        adRequests.setVisibility(canClick);
        // The click handler set in init reads this field on every click, so a new listener takes
        // effect on the next click.
        containerMap = listener;
    }

    public void setPluginsListener(View.OnClickListener listener) {
        // Same rule as setAdClickListener: 0 is View.VISIBLE for a listener, GONE for null.
        int canClick = 0;
        if (listener == null){
            canClick = View.GONE;
        }
        plugins.setVisibility(canClick);
        application = listener;
    }

    /**
     * Runs once from the constructor. Every resource is resolved with Resources.getIdentifier from
     * a name and type decoded by TextDecoder or PackManager, plus the app's package name;
     * getIdentifier returns 0 for a missing name. The result of the first lookup decides which of
     * the two layouts is built.
     */
    public void init(Context context, int activeStatus, String appName) {

        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int identifier = 0;
        String polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 249);
        String polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 220);
        identifier = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
        polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 191);
        polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 230);
        // Cached layout type, 0 when nothing is stored; it only matters in the first-layout
        // branch.
        layoutType = CacheStore.getWidthFromCache(polymorphismStringSplitter, polymorphismLogLabel, 0);

        polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 53);
        polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 15);
        // Log text joins a decoded prefix, layoutType, a decoded separator and activeStatus.
        polymorphismStringSplitter = polymorphismLogLabel + layoutType + polymorphismStringSplitter + activeStatus;
        polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 82);
        LogHelper.log(polymorphismLogLabel,polymorphismStringSplitter);

        // A positive id means the first layout exists; 0 sends construction to the fallback
        // branch.
        if (identifier > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent, so its own root layout params are not used; the size comes
            // from the params given to setContentView at the end of this branch.
            RelativeLayout dialog = (RelativeLayout) inflater.inflate(identifier, null);

            int rootLayoutId = 0;
            int logoId = 0;
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 56);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 73);
            rootLayoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 181);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 181);
            logoId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            // Views are found on the inflated tree, not through the dialog, because setContentView
            // has not run yet in this branch.
            rootLayout = dialog.findViewById(rootLayoutId);
            logoView = dialog.findViewById(logoId);
            int contentViewId = 0, adLayoutId = 0;
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 6);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 56);
            contentViewId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            displayMode = dialog.findViewById(contentViewId);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 189);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 21);
            adLayoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            savedWidth = dialog.findViewById(adLayoutId);

            int adWidth = 0, closeId = 0;
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 94);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 160);
            // adWidth is reused: it first holds the id of adRequests and then the id of plugins.
            adWidth = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            adRequests = dialog.findViewById(adWidth);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 86);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 75);
            adWidth = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            plugins = dialog.findViewById(adWidth);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 94);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 145);
            closeId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            closeButton = dialog.findViewById(closeId);

            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 142);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 241);
            pluginClassNames = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            resources = getContext().getResources();
            packageName = getContext().getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 59);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 254);
            layoutRes = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);

            // Both child layouts are found by the ids kept in fields, because the same ids are
            // used as BELOW anchors just after.
            innerLayout = dialog.findViewById(pluginClassNames);
            pluginLayout = dialog.findViewById(layoutRes);
            RelativeLayout.LayoutParams lp;
            //调整
            if (layoutType == 0) {
                // Each branch replaces the child's params completely: full width, wrap-content
                // height, 10dp top margin, placed below the other child.
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, pluginClassNames);
                lp.topMargin = DisplayUtil.dp2px(context, 10.0F);
                pluginLayout.setLayoutParams(lp);
            } else if (layoutType == 1) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, layoutRes);
                lp.topMargin = DisplayUtil.dp2px(context, 10.0F);
                innerLayout.setLayoutParams(lp);
            }

            //init
            if (activeStatus > 0) {
                DecimalFormat format = new DecimalFormat(PackManager.decodeSplitter(new byte[] {}, 202));
                if (savedWidth != null) {
                    polymorphismStringSplitter = format.format(activeStatus / 100.0) + TextDecoder.decode(new byte[] {}, 164);
                    savedWidth.setText(polymorphismStringSplitter);
                }
            }

            polymorphismStringSplitter = appName;

            // An empty name keeps the layout's text and skips the focus setup.
            if (polymorphismStringSplitter.length() > 0) {
                if (displayMode != null) {
                    displayMode.setText(polymorphismStringSplitter);
                    displayMode.setHorizontallyScrolling(true);
                    // A repeat limit of -1 scrolls without end; taking focus here and again on
                    // every click keeps the view focused so its text can keep scrolling.
                    displayMode.setMarqueeRepeatLimit(-1);
                    displayMode.setClickable(true);
                    displayMode.setFocusableInTouchMode(true);
                    displayMode.requestFocus();

                    displayMode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            displayMode.setClickable(true);
                            displayMode.setFocusableInTouchMode(true);
                            displayMode.requestFocus();
                        }
                    });
                }
            }

            // closeButton is used without a null check, so the first layout must contain it.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // Delegates to containerMap so the listener can be set or changed after init; with no
            // listener a click does nothing.
            adRequests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (containerMap != null) {
                        containerMap.onClick(v);
                    }
                }
            });

            // Delegates to application the same way, so a click without a listener is ignored.
            plugins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (application != null) {
                        application.onClick(v);
                    }
                }
            });

            DisplayMetrics metrics = new DisplayMetrics();
            // widthPixels and heightPixels follow the current orientation, which is what the
            // landscape test below relies on.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int phoneWidth = metrics.widthPixels;
            int phoneHeight = metrics.heightPixels;

            // Example at density 3: closeHalf is 180 px and widthHalf is 1050 px before any
            // clamping.
            int closeHalf = DisplayUtil.dp2px(getContext(), 60.0F);
            int widthHalf = DisplayUtil.dp2px(getContext(), 350.0F);
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 6);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 88);
            polymorphismStringSplitter = polymorphismStringSplitter + widthHalf + polymorphismLogLabel + phoneWidth + TextDecoder.decode(new byte[] {}, 183) + phoneHeight;
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 85);
            LogHelper.log(polymorphismLogLabel,polymorphismStringSplitter);

            // Landscape when the width is larger. widthHalf is capped to the height so the panel
            // fits; on a 2340x1080 screen at density 3 it stays 1050.
            if (phoneWidth > phoneHeight) {
                //横屏
                if (widthHalf > phoneHeight) {
                    widthHalf = phoneHeight;
                }

                // Panel size is widthHalf minus closeHalf wide and 10dp less tall; with the
                // numbers above that is 870 by 840 px, centered.
                RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(widthHalf - closeHalf, widthHalf - closeHalf - DisplayUtil.dp2px(getContext(), 10.0F));
                rootParams.bottomMargin = (closeHalf * -1);
                rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootLayout.setLayoutParams(rootParams);
                polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 83);
                polymorphismStringSplitter = polymorphismStringSplitter + widthHalf;
                polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 62);
                LogHelper.log(polymorphismLogLabel,polymorphismStringSplitter);

                polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 171);
                polymorphismStringSplitter = polymorphismStringSplitter + closeHalf;
                polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 194);
                LogHelper.log(polymorphismLogLabel,polymorphismStringSplitter);

                // The logo is widthHalf minus 140dp wide (1050 - 420 = 630 px at density 3) and
                // closeHalf tall, centered horizontally above the panel.
                int leftMargin = DisplayUtil.dp2px(getContext(), 70.0F);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(widthHalf - leftMargin * 2, closeHalf);
                // The negative bottom margin lets the logo overlap the top of the panel it is
                // placed above.
                adParams.bottomMargin = DisplayUtil.dp2px(getContext(), -34.0F);
                adParams.topMargin = DisplayUtil.dp2px(getContext(), 10.0F);
                // rootLayoutId is the id of rootLayout, so it must be an id inside this same
                // RelativeLayout for the ABOVE rule to apply.
                adParams.addRule(RelativeLayout.ABOVE, rootLayoutId);
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                logoView.setLayoutParams(adParams);

                int widthValues = DisplayUtil.dp2px(getContext(), 40.0F);
                // A 40dp square close button placed to the right of the logo, so it follows the
                // logo's width.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(widthValues, widthValues);
                closeParams.addRule(RelativeLayout.RIGHT_OF, logoId);
                closeParams.leftMargin = DisplayUtil.dp2px(getContext(), 10.0F);
                closeParams.topMargin = DisplayUtil.dp2px(getContext(), 18.0F);
                closeButton.setLayoutParams(closeParams);
            } else {
                //竖屏
                int leftMargin = DisplayUtil.dp2px(getContext(), 30.0F);
                RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthHalf);
                rootParams.rightMargin = leftMargin;
                rootParams.leftMargin = leftMargin;
                rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootLayout.setLayoutParams(rootParams);

                leftMargin = DisplayUtil.dp2px(getContext(), 70.0F);
                // The logo is full width minus 70dp on each side, closeHalf tall, and overlaps the
                // panel by up to 22dp through its negative bottom margin.
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeHalf);
                adParams.rightMargin = leftMargin;
                adParams.leftMargin = leftMargin;
                adParams.bottomMargin = DisplayUtil.dp2px(getContext(), -22.0F);
                adParams.addRule(RelativeLayout.ABOVE, rootLayoutId);
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                logoView.setLayoutParams(adParams);
            }

            // Android requires requestWindowFeature before setContentView; calling it after the
            // content is set throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(dialog, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Dimming is switched off and the background made transparent; the window fills
                // the screen, so the layout params set above decide where the panel appears.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        } else {
            // Fallback layout: a plain window sized to its content and centered on screen.
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = 0, ivLayoutId = 0, bannerBgId = 0, bannerId = 0, closeLayoutId = 0;
            polymorphismStringSplitter = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Attributes are applied before the content is set, which keeps the window at
            // wrap-content size.
            window.setAttributes(wl);
            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 201);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 92);
            layoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            ViewGroup dialog = (ViewGroup) inflater.inflate(layoutId, null);
            // The only view looked up by a compiled R id instead of by name; it is searched in the
            // inflated tree because setContentView comes after.
            TextView tvKFDH = dialog.findViewById(R.id.txt_kfdh);
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 38);
            tvKFDH.setText(polymorphismStringSplitter);

            // From here on the Dialog's own findViewById searches this content, which every later
            // lookup relies on.
            setContentView(dialog);

            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 148);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 43);
            bannerBgId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            // The window background comes from a drawable resource resolved by name, not from a
            // color.
            getWindow().setBackgroundDrawableResource(bannerBgId);
            //init

            if (activeStatus > 0) {
                DecimalFormat format = new DecimalFormat(PackManager.decodeSplitter(new byte[] {}, 206));
                resources = context.getResources();
                packageName = context.getPackageName();
                polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 238);
                polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 107);
                bannerId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
                // Local variable that shadows the field, so the field savedWidth is never set in
                // this branch.
                TextView savedWidth = findViewById(bannerId);
                if (savedWidth != null) {
                    polymorphismStringSplitter = format.format(activeStatus / 100.0) + PackManager.decodeSplitter(new byte[] {}, 21);
                    savedWidth.setText(polymorphismStringSplitter);
                }
            }

            polymorphismStringSplitter = appName;
            // The name view is looked up only when appName is non-empty and, once found, is set up
            // to scroll like displayMode.
            if (polymorphismStringSplitter.length() > 0) {
                resources = context.getResources();
                packageName = context.getPackageName();
                polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 68);
                polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 163);
                closeLayoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
                TextView tvName = findViewById(closeLayoutId);
                if (tvName != null) {
                    tvName.setHorizontallyScrolling(true);
                    tvName.setMarqueeRepeatLimit(-1);
                    tvName.setClickable(true);
                    tvName.setFocusableInTouchMode(true);
                    tvName.requestFocus();
                    tvName.setText(appName);
                }
            }

            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 248);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 158);
            closeLayoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            // enabled and visibilityState are kept in fields because showBanner fills them in
            // later.
            enabled = findViewById(closeLayoutId);
            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 35);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 101);
            ivLayoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            visibilityState = findViewById(ivLayoutId);

            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 129);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 37);
            bannerBgId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            ImageButton btnClose = findViewById(bannerBgId);
            // The close button is optional here; if it is missing, the dialog cannot be closed
            // through it.
            if (btnClose != null) {
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 40);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 178);
            bannerId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            adRequests = findViewById(bannerId);

            // Starts hidden whatever happens; only setAdClickListener with a non-null listener
            // makes it visible.
            if (adRequests != null) {
                adRequests.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (containerMap != null) {
                            containerMap.onClick(v);
                        }
                    }
                });
                adRequests.setVisibility(View.GONE);
            }

            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = PackManager.decodeSplitter(new byte[] {}, 52);
            polymorphismLogLabel = PackManager.decodeSplitter(new byte[] {}, 124);
            bannerId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            plugins = findViewById(bannerId);
            // Also hidden from the start until setPluginsListener receives a listener.
            if (plugins != null) {
                plugins.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (application != null) {
                            application.onClick(v);
                        }
                    }
                });
                plugins.setVisibility(View.GONE);
            }

            resources = context.getResources();
            packageName = context.getPackageName();
            polymorphismStringSplitter = TextDecoder.decode(new byte[] {}, 134);
            polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 231);
            closeLayoutId = resources.getIdentifier(polymorphismStringSplitter, polymorphismLogLabel, packageName);
            // Kept for setTitle, which ignores the title while this stays null.
            bannerWidth = findViewById(closeLayoutId);
        }
    }

    /**
     * cpuStatus is a fraction turned into a whole percentage by truncation: 0.85f gives 85 and
     * 0.999f gives 99. Zero or negative values, or the first layout, leave the views untouched,
     * and nothing here ever hides them again.
     */
    public void showBanner(float cpuStatus) {
        // The discount views exist in the second layout only
        if (cpuStatus > 0 && enabled != null && visibilityState != null) {
            String polymorphismLogLabel = TextDecoder.decode(new byte[] {}, 76);
            String polymorphismStringSplitter = polymorphismLogLabel + ((int) (cpuStatus * 100)) + PackManager.decodeSplitter(new byte[] {}, 61);
            enabled.setText(polymorphismStringSplitter);
            int visibility = View.VISIBLE;
            enabled.setVisibility(visibility);
            visibilityState.setVisibility(visibility);
        }
    }
}
