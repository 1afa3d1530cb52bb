/*
 * A floating menu that sits on top of an Activity. The static half inflates one shared panel
 * layout and attaches it to the Activity window. It binds the pay-status views and menu click
 * listeners, and keeps the pay-status state so it survives removing and re-adding the panel. The
 * instance half is a ViewGroup with a button at a fixed spot. Other children are laid out beside
 * the button, and while clicks are enabled each layout pass slides them in or out. Touch, scroll
 * and timer logic in separate listener and runnable classes reach its private state only through
 * the static accessors at the end.
 */
package com.eltavo.pay.sdk.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;

import unnamed.FloatTouchListener;
import unnamed.LogoutCallback;
import unnamed.LogoutCancelListener;
import unnamed.LogoutConfirmListener;
import unnamed.PayCancelListener;
import unnamed.CenterClickListener;
import unnamed.PayClickListener;
import unnamed.ActivityClickListener;
import unnamed.GiftClickListener;
import unnamed.StrategyClickListener;
import unnamed.SlideInAnimatorListener;
import unnamed.ResourceUtil;
import unnamed.ExitCallback;
import unnamed.PayResultCallback;
import unnamed.PayCallback;
import unnamed.SlideOutAnimatorListener;
import unnamed.AutoHideRunnable;
import unnamed.ScrollSettleRunnable;
import unnamed.LoginCallback;

/**
 * 浮窗,采用ViewGroup实现。
 */
public class ZYFloatView extends ViewGroup {

    /**
     * The one shared panel, where null means none is attached. showFloat and refreshFloat inflate
     * only while it is null, and removeFloat resets it.
     */
    private static ViewGroup floatLayout;
    /**
     * Recorded in onMeasure and used as the loop bound in onLayout, so a layout pass relies on the
     * count from the latest measure pass.
     */
    private int childCount;

    /**
     * Compared only against dockSide. setDockSide accepts any int, and any value other than
     * SIDE_LEFT places children on the right.
     */
    private final int SIDE_LEFT = 2;// 左吸附
    private final int SIDE_RIGHT = 3;// 右吸附

    /**
     * 吸附方向，初始为右吸附
     */
    private int dockSide = SIDE_RIGHT;

    /**
     * ANIM_DURATION is the per-animator length in milliseconds for every AnimatorSet here.
     * HIDE_DELAY is the delay before scrollSettleRunnable runs after scrolling ends.
     */
    private final int ANIM_DURATION = 300;
    private final int HIDE_DELAY = 4000;

    private ImageButton floatButton;

    /**
     * Touch coordinates written and read only through the static setters and getters below. No
     * method in this class uses them itself.
     */
    private float downRawX = 0f, downRawY = 0f;
    private float lastRawX = 0f, lastRawY = 0f;
    private float viewX, viewY;
    private View currentChild;

    private int scrollStartX, scrollStartY;

    private WindowManager windowManager;
    /**
     * Display height in pixels, captured once in initViews. Nothing in this class refreshes it
     * later.
     */
    private int screenHeight = 0;


    private Scroller scroller;
    /**
     * Obtained lazily in trackVelocity and recycled and nulled in releaseVelocityTracker.
     * getXVelocity assumes trackVelocity has run since the last release.
     */
    private VelocityTracker velocityTracker;

    // 浮窗所处的状态
    private boolean isShown = false, isSlideToLeft = true, idle = true, hiding = false;

    // 该浮窗对触摸事件的响应范围大小
    private int touchSlop = 0;

    /**
     * Bound to the context's main looper, so the runnables posted to it run on the UI thread.
     */
    private Handler mainHandler;
    private ScrollSettleRunnable scrollSettleRunnable;
    private AutoHideRunnable autoHideRunnable;// 自动隐藏
    /**
     * These flags are read only inside bindViews. Changing them while a panel is already bound
     * does not touch the existing views.
     */
    public static boolean showGiftLayout = true;
    public static boolean showStrategyLayout = true;// 攻略
    public static boolean showRedPoint = false;// 是否要显示红点
    /**
     * Chooses the onLayout branch. When true, the sub-layouts become clickable and the child
     * toggles between shown and hidden. When false, all five are forced unclickable.
     */
    private boolean clickEnabled = false; // 子View是否可点击了

    /**
     * Set by showFloat and never cleared in this class. refreshFloat does nothing while it is
     * false.
     */
    public static boolean initialized = false;

    /**
     * Process-wide holders with one slot per callback type. Each setter replaces the previous
     * value, and each getter returns null until its setter has run.
     */
    private static PayCallback payCallback;
    private static LoginCallback loginCallback;
    private static ExitCallback exitCallback;
    private static PayResultCallback payResultCallback;
    private static LogoutCallback logoutCallback;

    /**
     * Instance fields found lazily in onLayout, separate from the locals of the same names in
     * bindViews.
     */
    private View payLayout;
    private View giftLayout;
    private View strategyLayout;
    private View centerLayout;
    private View activityLayout;

    /**
     * Rebound by each bindViews call. After removeFloat they still point at the detached views, so
     * updatePayStatus continues to write through them.
     */
    private static TextView payStatusText;
    private static ImageView cancelButton;

    /**
     * Pay status state that outlives removeFloat. removeFloat captures it, updatePayStatus writes
     * it too, and bindViews copies it onto the newly inflated views.
     */
    private static int statusVisibility = View.VISIBLE;
    private static int cancelVisibility = View.GONE;
    private static String statusText = null;

    /**
     * Read by shouldShowRedPoint. No method in this class writes DAY_KEY.
     */
    public static final String SHARE_PREFS_NAME = "share_key";
    public static final String DAY_KEY = "day_key";

    /**
     * Every constructor ends in initViews, so the handler, scroller and button exist before any
     * measure or layout pass.
     */
    public ZYFloatView(Context context) {
        super(context);
        initViews(context);
    }

    public ZYFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public ZYFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * Before any showFloat call this returns without changing anything. Afterwards it updates the
     * three flags and, only if no panel is attached, inflates one into the Activity's content
     * area. The context must be an Activity, or the cast throws.
     */
    public static void refreshFloat(Context context, boolean shouldShowGift, boolean shouldShowStrategy, boolean shouldShowRedPoint) {

        if(initialized) {
            showGiftLayout = shouldShowGift;
            showStrategyLayout = shouldShowStrategy;
            showRedPoint = shouldShowRedPoint;

            // If a panel is already attached, the new flags have no visible effect until
            // removeFloat and a later re-inflation, because only bindViews applies them.
            if(floatLayout == null) {
                floatLayout = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context , "zhuoyi_float_layout"), null);
                ((Activity) context).addContentView(floatLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                bindViews(context, floatLayout);
            }
        }
    }

    /**
     * Unlike refreshFloat, this attaches the panel directly to the window's decor view and works
     * without a prior call. The context must be an Activity.
     */
    public static void showFloat(Context context, boolean shouldShowGift, boolean shouldShowStrategy, boolean shouldShowRedPoint) {
        initialized = true;
        showGiftLayout = shouldShowGift;
        showStrategyLayout = shouldShowStrategy;
        showRedPoint = shouldShowRedPoint;

        if(floatLayout == null) {
            floatLayout = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context , "zhuoyi_float_layout"), null);
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(floatLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            bindViews(context, floatLayout);
        }
    }

    /**
     * Does nothing when no panel is attached. When a panel is attached, bindViews has already run,
     * so cancelButton and payStatusText are non-null here.
     */
    public static void removeFloat() {
        if (floatLayout != null) {
            // The snapshot has to be taken before the views are emptied and detached. bindViews
            // copies it onto the next inflated panel.
            cancelVisibility = cancelButton.getVisibility();
            statusVisibility = payStatusText.getVisibility();
            statusText = payStatusText.getText().toString();

            // The static view fields still point into this emptied layout. updatePayStatus keeps
            // writing the saved status too, so calls made after this reach the next bindViews.
            floatLayout.removeAllViews();
            ((ViewGroup) floatLayout.getParent()).removeView(floatLayout);
            floatLayout = null;
        }
    }

    /**
     * Creates the handler and both runnables before anything that could trigger layout, because
     * onLayout posts autoHideRunnable. The button is sized from two dimension resources rather
     * than by its drawable.
     */
    private void initViews(Context context) {

        mainHandler = new Handler(context.getMainLooper());
        scrollSettleRunnable = new ScrollSettleRunnable(this);
        autoHideRunnable = new AutoHideRunnable(this);

        // A dimension resource in pixels, exposed only through getTouchSlop for the touch
        // listener.
        touchSlop = getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context , "floating_view_touch_slop"));
        scroller = new Scroller(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        floatButton = new ImageButton(context);
        floatButton.setBackgroundResource(ResourceUtil.getDrawableId(context , "zy_float_image_nor"));
        // The touch listener receives this view and the context, so it can drive the static
        // accessors below.
        floatButton.setOnTouchListener(new FloatTouchListener(this, context));
        this.addView(floatButton, context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context , "zy_float_image_width")), context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context , "zy_float_image_height")));
    }

    /**
     * Every id looked up here must exist in the inflated layout. A missing one makes findViewById
     * return null, and the next call on it throws.
     */
    private static void bindViews(final Context context, final View floatLayout) {

        payStatusText = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_jw_pay_status"));
        // Restores the state saved by removeFloat or updatePayStatus. For example, after a success
        // result the new panel shows the success text with the cancel button visible.
        payStatusText.setVisibility(statusVisibility);
        payStatusText.setText(statusText);

        cancelButton = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_jw_pay_cancel"));
        cancelButton.setVisibility(cancelVisibility);
        cancelButton.setOnClickListener(new PayCancelListener());


        View centerLayout = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_float_center_layout"));
        View payLayout = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_float_pay_layout"));
        View activityLayout = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_float_activity_layout"));
        View giftLayout = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_float_gift_layout"));
        View strategyLayout = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_float_strategy_layout"));

        View redPointView = floatLayout.findViewById(ResourceUtil.getIdId(context , "zy_pay_red_point"));
        // The flags can only hide these layouts. When a flag is true, the visibility from the
        // layout XML is kept.
        if(!showGiftLayout) {
            giftLayout.setVisibility(GONE);
        }
        if(!showStrategyLayout) {
            strategyLayout.setVisibility(GONE);
        }
        // The red point is forced visible only when the flag is true and the stored day differs
        // from today. Otherwise it keeps its XML visibility.
        if(shouldShowRedPoint(context, showRedPoint)) {
            redPointView.setVisibility(VISIBLE);
        }

        centerLayout.setOnClickListener(new CenterClickListener(context));
        // The pay listener receives the red point view along with the context.
        payLayout.setOnClickListener(new PayClickListener(redPointView, context));
        activityLayout.setOnClickListener(new ActivityClickListener(context));
        giftLayout.setOnClickListener(new GiftClickListener(context));
        strategyLayout.setOnClickListener(new StrategyClickListener(context));
    }


    /**
     * Takes the spec sizes as its own size whatever the spec modes are. It measures each child
     * against the same parent specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        childCount = this.getChildCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    /**
     * The button is pinned at x 0 and y screenHeight/5. Other visible children are vertically
     * centred on it. For example, with screenHeight 1920, a button 150 tall and a child 100 tall:
     * top is 384 and childTop is 384 + 25 = 409.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int left = 0;
        int top = screenHeight / 5;
        floatButton.layout(left, top, left + floatButton.getMeasuredWidth(), top + floatButton.getMeasuredHeight());

        boolean slideToLeft = dockSide == SIDE_LEFT;
        int innerPaddingLeft = getResources().getDimensionPixelSize(ResourceUtil.getDimenId(getContext() ,"zy_float_content_parent_marginleft"));
        // For left docking, a child's right edge sits at innerPaddingLeft, so it extends to the
        // left and may start at a negative x. For right docking, it starts at the button width
        // minus the padding. With a button 150 wide, padding 20 and a child 300 wide, right
        // docking gives childLeft 130, and left docking gives 20 - 300 = -280.
        int marginLeft = slideToLeft ? left + innerPaddingLeft : (left + floatButton.getMeasuredWidth() - innerPaddingLeft);
        // Walks the children from last to first. currentChild is assigned before the skip check,
        // so after a full pass it holds the child at index 0, whatever that child is.
        for (int i = childCount - 1; i >= 0; i--) {

            currentChild = this.getChildAt(i);
            if (currentChild == floatButton || currentChild.getVisibility() == View.GONE) {
                continue;
            }

            // 在onLayout中统一设置各子View的可点击状态
            if(payLayout == null) {
                // Each lookup searches only currentChild's subtree and is retried on later
                // children and passes while it is still null. The branches below assume all five
                // were found.
                payLayout = currentChild.findViewById(ResourceUtil.getIdId(getContext() , "zy_float_pay_layout"));
            }
            if(giftLayout == null) {
                giftLayout = currentChild.findViewById(ResourceUtil.getIdId(getContext() , "zy_float_gift_layout"));
            }
            if(strategyLayout == null) {
                strategyLayout = currentChild.findViewById(ResourceUtil.getIdId(getContext() , "zy_float_strategy_layout"));
            }
            if(centerLayout == null) {
                centerLayout = currentChild.findViewById(ResourceUtil.getIdId(getContext() , "zy_float_center_layout"));
            }
            if(activityLayout == null) {
                activityLayout = currentChild.findViewById(ResourceUtil.getIdId(getContext() , "zy_float_activity_layout"));
            }
            // Each layout pass with clickEnabled set acts as a toggle. A transparent child slides
            // in, and an opaque one slides out, so any extra requestLayout flips the panel.
            if(clickEnabled) {

                if (!payLayout.isClickable()) {
                    payLayout.setClickable(true);
                }
                if (!giftLayout.isClickable()) {
                    giftLayout.setClickable(true);
                }
                if (!strategyLayout.isClickable()) {
                    strategyLayout.setClickable(true);
                }
                if (!centerLayout.isClickable()) {
                    centerLayout.setClickable(true);
                }
                if (!activityLayout.isClickable()) {
                    activityLayout.setClickable(true);
                }
                // 透明表示当前隐藏，就滑入显示，否则滑出隐藏
                if (currentChild.getAlpha() == 0f) {
                    slideIn(currentChild);
                    isShown = true;
                    // 延迟自动隐藏
                    mainHandler.postDelayed(autoHideRunnable, 5000L);
                } else {
                    slideOut(currentChild);
                    isShown = false;
                }
            } else {
                payLayout.setClickable(false);
                giftLayout.setClickable(false);
                strategyLayout.setClickable(false);
                centerLayout.setClickable(false);
                activityLayout.setClickable(false);
            }


            // Uses the same marginLeft for every child, so several visible children would overlap
            // at the same spot.
            int childLeft = slideToLeft ? (marginLeft - currentChild.getMeasuredWidth()) : marginLeft;
            int childTop = top + ((floatButton.getMeasuredHeight() - currentChild.getMeasuredHeight()) / 2);
            currentChild.layout(childLeft, childTop, childLeft + currentChild.getMeasuredWidth(), childTop + currentChild.getMeasuredHeight());
        }

        // Moves the button to the last child index so it draws over the panel. The next layout
        // pass therefore sees a reordered child list.
        floatButton.bringToFront();
    }

    private void slideIn(View currentChild) {

        // idle is cleared here. Within this class, only setIdle sets it back.
        idle = false;
        // The child starts one full width off to the side given by isSlideToLeft. For a width of
        // 300 and isSlideToLeft true, it moves from -300 to 0 and only then fades in, for 600 ms
        // in total.
        int startX = currentChild.getMeasuredWidth(), endX = 0;
        startX = isSlideToLeft ? -startX : startX;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(currentChild, "translationX", startX, endX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(currentChild, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).before(animator2);
        set.setDuration(ANIM_DURATION).start();
        set.addListener(new SlideInAnimatorListener(this));
    }

    private void slideOut(View currentChild) {

        // The order is reversed from slideIn: after() starts the translation only when the fade
        // from 1 to 0 has finished. The end point is plus or minus the width, read from
        // isSlideToLeft and not from dockSide.
        idle = false;
        isShown = false;
        int endX = currentChild.getMeasuredWidth();
        endX = isSlideToLeft ? -endX : endX;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(currentChild, "translationX", endX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(currentChild, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).after(animator2);
        set.setDuration(ANIM_DURATION).start();
        set.addListener(new SlideOutAnimatorListener(this, currentChild));
    }

    /**
     * 子View平移到指定位置，同时组合透明度、缩放和旋转动画
     */
    private void animateTo(final View subChild, final float dstX) {
        // All five animators run together for ANIM_DURATION. The view ends at dstX, at alpha 0.4
        // and at full scale after dipping to half, having made one full turn.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(subChild, "translationX", dstX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(subChild, "alpha", 1f, 0.4f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(subChild, "scaleX", 1f, 0.5f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(subChild, "scaleY", 1f, 0.5f, 1f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(subChild, "rotation", 0f, 360f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
        set.setDuration(ANIM_DURATION).start();
    }

    private void animateBack(final View subChild, final float dstX) {
        // Reverses animateTo's fade and shrink: alpha goes from 0.4 to 1 and scale from 0.5 to 1,
        // with another full turn, all together for ANIM_DURATION.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(subChild, "translationX", dstX);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(subChild, "alpha", 0.4f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(subChild, "scaleX", 0.5f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(subChild, "scaleY", 0.5f, 1f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(subChild, "rotation", 0f, 360f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
        set.setDuration(ANIM_DURATION).start();
    }

    /**
     * 浮窗显示时重新布局，不消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The layout request reaches onLayout. With clickEnabled set, the shown child slides out
        // there, since its alpha is no longer 0.
        if(isShown) {
            requestLayout();
        }

        return false;
    }

    /**
     * Velocity in pixels per second, truncated toward zero to an int. For example, 1234.9 px/s
     * returns 1234.
     */
    private int getXVelocity() {

        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    private void releaseVelocityTracker() {

        // The null check makes a second release call a no-op, and the next trackVelocity obtains a
        // fresh tracker.
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent event) {

        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Looks up the platform's internal status bar dimension by reflection and converts it to
     * pixels. Any exception is printed, and 0 is returned.
     */
    private int getStatusBarHeight() {

        int statusHeight = 0;
        if (statusHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusHeight;
    }

    public boolean isFullHeight() {

        // True only when the measured height equals the display height from construction. For
        // example, 1920 measured against 1920 gives true, and 1848 against 1920 gives false.
        return screenHeight == getMeasuredHeight();
    }

    @Override
    public void computeScroll() {

        super.computeScroll();
        // While the scroller runs, each call scrolls to its current point and requests another
        // frame. Every call after it finishes posts scrollSettleRunnable again with HIDE_DELAY.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            mainHandler.postDelayed(scrollSettleRunnable, HIDE_DELAY);
            int[] location = new int[2];
            floatButton.getLocationOnScreen(location);
        }
    }

    /**
     * The back key and outside touches cannot cancel this dialog, so closing it depends on the two
     * button listeners, each of which receives the dialog.
     */
    public static void showLogoutDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View tipsView = inflater.inflate(ResourceUtil.getLayoutId(context,"zy_pay_loginout_dialog"), null);

        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "AccountDialog"));
        dialog.setContentView(tipsView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancelButton = tipsView.findViewById(ResourceUtil.getIdId(context, "zy_btn_loginout_cancel"));
        TextView sureButton = tipsView.findViewById(ResourceUtil.getIdId(context, "zy_btn_loginout_sure"));

        cancelButton.setOnClickListener(new LogoutCancelListener(dialog));
        sureButton.setOnClickListener(new LogoutConfirmListener(dialog, context));

        dialog.show();
    }

    /**
     * Status 0 means the result is still being queried, with cancel hidden. Status 1 means
     * success, and any other value, such as 2 or -1, means failure. Both results show cancel. The
     * saved state is written only when payStatusText is non-null, so calls made before the first
     * bindViews are lost.
     */
    public static void updatePayStatus(int status) {

        String text = null;

        if(status == 0) {
            text = "正在查询支付结果";
            if(payStatusText != null) {
                payStatusText.setVisibility(statusVisibility = VISIBLE);
                payStatusText.setText(statusText = text);
                cancelButton.setVisibility(cancelVisibility = GONE);
            }
            return;
        }

        text = (status == 1) ? "支付成功"  : "支付失败";

        if(payStatusText != null) {
            payStatusText.setVisibility(statusVisibility = VISIBLE);
            payStatusText.setText(statusText = text);
            cancelButton.setVisibility(cancelVisibility = VISIBLE);
        }
    }

    /**
     * Compares today's day of year with the stored value. A missing key reads as 0, and
     * DAY_OF_YEAR starts at 1, so with the flag on and nothing stored it returns true. For
     * example, stored 45 and today 46 gives true, while stored 46 gives false.
     */
    public static boolean shouldShowRedPoint(Context context, boolean shouldShow) {

        if(!shouldShow) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFS_NAME, 0);
        int dayInLastLogin = preferences.getInt(DAY_KEY, 0);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if(currentDay != dayInLastLogin) { // 不是同一天了就让它显示红点
            return true;
        }

        return false;
    }

    /**
     * The static accessors from here down let the listener and runnable classes read and write
     * this instance's private state. Each takes the target view explicitly.
     */
    public static boolean isFloatShown(ZYFloatView view) {
        return view.isShown;
    }

    public static boolean isHiding(ZYFloatView view) {
        return view.hiding;
    }

    public static boolean isIdle(ZYFloatView view) {
        return view.idle;
    }

    public static boolean isSlideToLeft(ZYFloatView view) {
        return view.isSlideToLeft;
    }

    public static ImageButton getFloatButton(ZYFloatView view) {
        return view.floatButton;
    }

    public static void animateTo(ZYFloatView view, View subChild, float dstX) {
        view.animateTo(subChild, dstX);
    }

    public static void setHiding(ZYFloatView view, boolean hiding) {
        view.hiding = hiding;
    }

    public static ScrollSettleRunnable getScrollSettleRunnable(ZYFloatView view) {
        return view.scrollSettleRunnable;
    }

    public static Handler getMainHandler(ZYFloatView view) {
        return view.mainHandler;
    }

    public static AutoHideRunnable getAutoHideRunnable(ZYFloatView view) {
        return view.autoHideRunnable;
    }

    /**
     * Takes effect only at the next layout pass, which is where the flag is read.
     */
    public static void setClickEnabled(ZYFloatView view, boolean clickEnabled) {
        view.clickEnabled = clickEnabled;
    }

    public static void trackVelocity(ZYFloatView view, MotionEvent event) {
        view.trackVelocity(event);
    }

    public static void setDownRawX(ZYFloatView view, float downRawX) {
        view.downRawX = downRawX;
    }

    public static void setDownRawY(ZYFloatView view, float downRawY) {
        view.downRawY = downRawY;
    }

    public static void setViewX(ZYFloatView view, float viewX) {
        view.viewX = viewX;
    }

    public static void setViewY(ZYFloatView view, float viewY) {
        view.viewY = viewY;
    }

    public static void setLastRawX(ZYFloatView view, float lastRawX) {
        view.lastRawX = lastRawX;
    }

    public static void setLastRawY(ZYFloatView view, float lastRawY) {
        view.lastRawY = lastRawY;
    }

    public static void setScrollStartX(ZYFloatView view, int scrollStartX) {
        view.scrollStartX = scrollStartX;
    }

    public static void setScrollStartY(ZYFloatView view, int scrollStartY) {
        view.scrollStartY = scrollStartY;
    }

    public static Scroller getScroller(ZYFloatView view) {
        return view.scroller;
    }

    public static int getScrollStartX(ZYFloatView view) {
        return view.scrollStartX;
    }

    public static int getScrollStartY(ZYFloatView view) {
        return view.scrollStartY;
    }

    public static float getLastRawX(ZYFloatView view) {
        return view.lastRawX;
    }

    public static float getDownRawX(ZYFloatView view) {
        return view.downRawX;
    }

    public static float getLastRawY(ZYFloatView view) {
        return view.lastRawY;
    }

    public static float getDownRawY(ZYFloatView view) {
        return view.downRawY;
    }

    public static int getStatusBarHeight(ZYFloatView view) {
        return view.getStatusBarHeight();
    }

    public static void animateBack(ZYFloatView view, View subChild, float dstX) {
        view.animateBack(subChild, dstX);
    }

    public static float getViewX(ZYFloatView view) {
        return view.viewX;
    }

    public static int getTouchSlop(ZYFloatView view) {
        return view.touchSlop;
    }

    public static float getViewY(ZYFloatView view) {
        return view.viewY;
    }

    public static View getCurrentChild(ZYFloatView view) {
        return view.currentChild;
    }

    /**
     * onLayout reads only dockSide, and slideIn and slideOut read only isSlideToLeft. The two are
     * set independently.
     */
    public static void setSlideToLeft(ZYFloatView view, boolean isSlideToLeft) {
        view.isSlideToLeft = isSlideToLeft;
    }

    public static void setDockSide(ZYFloatView view, int dockSide) {
        view.dockSide = dockSide;
    }

    public static int getXVelocity(ZYFloatView view) {
        return view.getXVelocity();
    }

    public static void slideOut(ZYFloatView view, View child) {
        view.slideOut(child);
    }

    public static void setIdle(ZYFloatView view, boolean idle) {
        view.idle = idle;
    }

    public static void releaseVelocityTracker(ZYFloatView view) {
        view.releaseVelocityTracker();
    }

    /**
     * After removeFloat this returns the view from the detached panel until the next bindViews
     * call.
     */
    public static ImageView getCancelButton() {
        return cancelButton;
    }

    public static TextView getPayStatusText() {
        return payStatusText;
    }

    /**
     * Only stores the callback. Nothing in this class calls it.
     */
    public static void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    public static PayCallback getPayCallback() {
        return payCallback;
    }

    public static void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public static LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static void setExitCallback(ExitCallback callback) {
        exitCallback = callback;
    }

    public static ExitCallback getExitCallback() {
        return exitCallback;
    }

    public static void setPayResultCallback(PayResultCallback callback) {
        payResultCallback = callback;
    }

    public static PayResultCallback getPayResultCallback() {
        return payResultCallback;
    }

    public static void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public static LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }
}
