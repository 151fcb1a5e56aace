/*
 * Shows a blog home page: a collapsing header with avatar, name, work and fan counts and a follow
 * button, above a `ViewPager` of work tabs. `initData` reads `blogId` from the intent and builds
 * the tab list, and `afterInitView` then hands that list to the adapter, so the two must run in
 * that order. `afterInitView` asks the presenter for data, and the answer arrives in
 * `getMyHomePageResult`, which stores `entity` and fills the header. Sharing, following and the
 * EventBus handlers all do nothing until `entity` is set. Follow results and EventBus events keep
 * `entity.isFollow` and the button in step.
 */
package com.drabetro.client.ui.blog.main;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseMvpActivity;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.BlogReleaseEntity;
import com.drabetro.client.data.model.ContributeInfo;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.MyHomePageEntity;
import com.drabetro.client.databinding.ActivityPersonalHomePageBinding;
import com.drabetro.client.event.AttentionEvent;
import com.drabetro.client.event.OneKeyFollowEvent;
import com.drabetro.client.listener.AppBarStateChangeListener;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.link.StateActivity;
import com.drabetro.client.ui.share.ShareParams;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.client.utils.ShareHelper;
import com.drabetro.client.utils.TypefaceUtils;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.client.view.loading.LoadingView2;
import com.drabetro.common.Common;
import com.drabetro.common.FontUtils;
import com.drabetro.common.LogUtil;
import com.drabetro.common.StatusBarHelper;
import com.drabetro.common.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalHomePageActivity extends BaseMvpActivity<ActivityPersonalHomePageBinding, MyBlogHomePresenter> implements BlogHomePageContract.IMyHomePageView {
    private static final String TAG = "PersonalHomePageActivity";

    /**
     * The two values are the ids given to the tab `MenuEntity` items: works is always present,
     * activity only on one's own page.
     */
    public static final String WORKS_LIST = "10000";
    public static final String ACTIVITY_LIST = "10002";

    private int currentIndex = 0;

    /**
     * Null or empty means one's own page (or one's own organisation's). This decides the tabs,
     * which request is made and what the follow action targets.
     */
    private String blogId;
    /**
     * 博客状态 10：待审核，13：审核拒绝，14：审核通过
     */
    public static final String BLOG_STATUS_TO_BE_REVIEWED = "10";
    public static final String BLOG_STATUS_REVIEW_REJECTION = "13";
    public static final String BLOG_STATUS_REVIEW_APPROVED = "14";
    /**
     * 作品分类指示器集合
     */
    private List<MenuEntity> indicators;
    /**
     * 页码数
     */
    private int pageNo = 1;
    /**
     * 每页条数
     */
    private int pageSize = 20;

    /**
     * Null until a valid result arrives in `getMyHomePageResult`. Every handler that reads it
     * checks for null first.
     */
    private MyHomePageEntity entity;
    private Dialog dialog;
    private PersonalHomePageAdapter mAdapter;

    @Override
    protected void initData() {
        super.initData();
        // Registration here is matched by `unregister` in `onDestroy`, so the two `onMessageEvent`
        // handlers run only while the activity is alive.
        EventBus.getDefault().register(this);
        dialog = DialogUtils.getInstance(activity).createProgressDialog(null);
        if (getIntent() != null) {
            currentIndex = getIntent().getIntExtra("currentIndex", 0);
            blogId = getIntent().getStringExtra("blogId");
        }
        indicators = new ArrayList<>();
        indicators.add(new MenuEntity(WORKS_LIST, getString(R.string.works_list)));
        // `TextUtils.isEmpty` covers both a missing extra and an empty string. Either one adds the
        // second tab.
        if (TextUtils.isEmpty(blogId)) {
            //自己或自己机构
            indicators.add(new MenuEntity(ACTIVITY_LIST, getString(R.string.activity_list)));
        }
    }

    @Override
    protected MyBlogHomePresenter createPresenter() {
        return new MyBlogHomePresenter(activity);
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        //设置不能上拉加载
        viewBinding.smartRefreshLayout.setEnableLoadMore(false);
        //设置是否可以下拉刷新
        viewBinding.smartRefreshLayout.setEnableRefresh(false);
        //区分沉浸式状态栏高度
        ((Toolbar.LayoutParams) viewBinding.rlTitleLayout.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight(activity);
        ViewUtils.setBackground(activity, viewBinding.llBlogInInfo, 0,
                R.color.fiveLevelsBackground,
                R.color.fiveLevelsBackground, 10, 10, 0, 0, 0);
        // The adapter gets the same `indicators` list that `onMessageEvent(BlogReleaseEntity)`
        // later walks by index, so tab positions match list positions.
        mAdapter = new PersonalHomePageAdapter(getSupportFragmentManager(), indicators, blogId);
        viewBinding.viewPager.setAdapter(mAdapter);
        viewBinding.appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //透明度渐变层
            float rate = 1.0f * Math.abs(verticalOffset) / viewBinding.appbarLayout.getTotalScrollRange();
            LogUtil.e(TAG, "rate = " + rate);
            // The toolbar fades in with the scroll. At rate 0.5 an opaque colour gets alpha 127
            // from `changeAlpha`.
            viewBinding.toolbar.setBackgroundColor(changeAlpha(getColor(R.color.sixLevelsBackground), rate));
        });
        viewBinding.appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The title is visible only when fully collapsed, fading in over 500 ms. The back
                // icon switches to the white variant while expanded.
                if (state == State.EXPANDED) {
                    //展开状态
                    viewBinding.tvBlogTitle.setVisibility(View.INVISIBLE);
                    viewBinding.ivBack.setImageResource(R.mipmap.iv_back_white);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    viewBinding.tvBlogTitle.setVisibility(View.VISIBLE);
                    viewBinding.ivBack.setImageResource(R.mipmap.iv_back);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(viewBinding.tvBlogTitle, "alpha", 0, 1);
                    animator.setDuration(500);
                    animator.start();
                } else {
                    //中间状态
                    viewBinding.tvBlogTitle.setVisibility(View.INVISIBLE);

                }
            }
        });
        // Another blog's page loads through the works request with "-1" and "" as its first two
        // arguments. One's own page loads through `getPersonalBlogInfo(0)`.
        if (!StringUtils.isEmpty(blogId)) {
            mPresenter.getHomePageWorks("-1", "", blogId, pageNo, pageSize);
        } else {
            mPresenter.getPersonalBlogInfo(0);
        }
        viewBinding.ivBack.setOnClickListener(view -> finish());
        // Retry shows the loading layout again and repeats exactly the same request as the first
        // load.
        viewBinding.loadingView.setLoadClickListener(() -> {
            viewBinding.loadingView.setLoadingLayout();
            if (!StringUtils.isEmpty(blogId)) {
                mPresenter.getHomePageWorks("-1", "", blogId, pageNo, pageSize);
            } else {
                mPresenter.getPersonalBlogInfo(0);
            }
        });
        viewBinding.ivMore.setOnClickListener(view -> {
            // Taps before the home page data has loaded are ignored, because the share fields all
            // come from `entity`.
            if (entity == null) {
                return;
            }
            // The description falls back in three steps: the blog introduction, then
            // `MenuListEntity.getDesc()`, then a fixed string with a suffix appended.
            String description = entity.mpIntroduce;

            //如果没有拿到描述，就用栏目列表的
            if (TextUtils.isEmpty(description)) {
                description = MenuListEntity.getDesc();
            }

            //如果栏目列表的描述也没有，就写一个默认的
            if (TextUtils.isEmpty(description)) {
                description = getString(R.string.the_wonderful_content_is_in_the_people_video) + "示例资讯";
            }

            ShareParams shareParams = new ShareParams.Builder()
                    .thumb(entity.mpLogo)
                    .title(entity.mpName)
                    .trackId(entity.trackId)
                    .contentType("mp")
                    .isMp(true)
                    .type(7)
                    .desc(description)
                    .shareUrl(entity.shareLink)
                    .build();
            //调用分享函数
            ShareHelper.getInstance(activity).showShareDialog(activity, shareParams);
        });
    }

    /**
     * At a rate of 0.5 or less the status bar uses light icons, and above that dark icons. Full
     * screen keeps the layout from shifting.
     */
    protected void setStatusBar(float rate) {
        if (rate <= 0.5) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fullScreen(true)//全屏不会顶起布局
                    .navigationBarEnable(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fullScreen(true)//全屏不会顶起布局
                    .navigationBarEnable(false)
                    .init();
        }
    }


    /**
     * 设置顶部渐变背景的透明度
     *
     * @param backgroundColor 需要渐变的颜色
     * @param fraction        0-1之间的数
     */
    public int changeAlpha(int backgroundColor, float fraction) {
        int red = Color.red(backgroundColor);
        int green = Color.green(backgroundColor);
        int blue = Color.blue(backgroundColor);
        // Only the alpha is scaled and the RGB channels are kept: alpha 255 with fraction 0.4
        // gives (int) 102.0 = 102, and fraction 0 gives a fully transparent colour.
        int alpha = (int) (Color.alpha(backgroundColor) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }


    @Override
    public void getMyHomePageResult(MyHomePageEntity entity) {
        // A null result shows the empty view, and overdue code 20060 shows the reporter-overdue
        // view. In both cases `entity` stays as it was and the header is not filled.
        if (null == entity) {
            viewBinding.loadingView.setLoadViewStyle(LoadingView2.Type.NO_CONTENT);
            return;
        }
        if (MyBlogHomePresenter.CODE_OVERDUE == entity.overdueCode) {
            viewBinding.loadingView.setLoadViewStyle(LoadingView2.Type.REPORTER_OVERDUE);
            return;
        }
        viewBinding.loadingView.setLoadSuccessLayout();
        //已获取
        this.entity = entity;
        setBlogDetail();
    }


    @Override
    public void readResult(boolean isSuccess, String msg) {

    }

    public void follow(View view) {
        if (entity == null) {
            return;
        }
        // A user who is not logged in is sent to the login flow, and no follow request is made.
        if (!AccountUtils.isLogin(activity)) {
            OneClickLoginHelper.login(activity);
            return;
        }
        // optType 1 unfollows and 0 follows. The same value comes back in `followResult` to choose
        // the button state.
        if (entity.isFollow) {
            //取消关注
            mPresenter.follow(1, blogId);
        } else {
            //关注
            mPresenter.follow(0, blogId);
        }
    }

    @Override
    public void followResult(int optType, boolean success, String msg) {
        // The server message is always shown. Only on success is `OneKeyFollowEvent` posted and
        // the button switched, and only an unfollow adds the centred toast.
        CustomToastUtils.show(activity, msg);
        if (success) {
            //关注成功
            EventBus.getDefault().post(new OneKeyFollowEvent());
            if (1 == optType) {
                //已经关注==取消关注
                setAttentionBtn(false);
                CustomToastUtils.showCenterScreen(activity, getString(R.string.cancel_follow_success));
            } else {
                setAttentionBtn(true);
            }
        }
    }

    @Override
    public void deleteWorkResult(boolean isSuccess, String msg) {

    }

    @Override
    public void setWorkFlagResult(boolean isSuccess, String msg) {

    }

    @Override
    public void getWorkDetailResult(ContributeInfo contributeInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionEvent event) {
        //主页数据未加载时无需更新按钮
        if (event == null || entity == null) {
            return;
        }
        setAttentionBtn(event.isFollow);
    }

    /**
     * Writes `entity.isFollow` as well as restyling the button, so `entity` must already be
     * non-null. Both callers and the event handler ensure this.
     */
    private void setAttentionBtn(boolean isAttention) {
        if (isAttention) {
            entity.isFollow = true;
            //如果已经被订阅
            ViewUtils.setBackground(activity, viewBinding.rlFollow, 0,
                    R.color.tertiaryBackground,
                    R.color.tertiaryBackground, getResources().getDimensionPixelSize(R.dimen.qb_px_15));
            viewBinding.tvFollow.setTextColor(ContextCompat.getColor(this, R.color.fly_item_tx2));
            viewBinding.tvFollow.setText(getResources().getString(R.string.followed));
            viewBinding.ivFollow.setVisibility(View.GONE);
        } else {
            entity.isFollow = false;
            ViewUtils.setBackground(activity, viewBinding.rlFollow, 0,
                    AppData.getThemeColor(activity),
                    AppData.getThemeColor(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_15));
            viewBinding.tvFollow.setTextColor(ContextCompat.getColor(this, R.color.white));
            viewBinding.tvFollow.setText(getResources().getString(R.string.attention));
            viewBinding.ivFollow.setVisibility(View.VISIBLE);
        }
    }

    private void setBlogDetail() {
        viewBinding.tvBlogTitle.setText(entity.mpName);
        viewBinding.tvBlogTitle.setTypeface(TypefaceUtils.getBoldTypeface(this));
        viewBinding.tvWorksNum.setText(Common.friendlyPv(entity.contentCount));
        viewBinding.tvWorksNum.setTypeface(TypefaceUtils.getMediumTypeface(this));
        viewBinding.tvFans.setText(Common.friendlyPv(entity.followerCount));
        viewBinding.tvFans.setTypeface(TypefaceUtils.getMediumTypeface(this));
        Glide.with(activity).load(entity.mpLogo).placeholder(R.mipmap.default_user_icon).into(viewBinding.ivBlogAvatar);
        viewBinding.tvBlogName.setTypeface(TypefaceUtils.getBoldTypeface(this));
        viewBinding.tvBlogName.setText(entity.mpName);
        FontUtils.setDefaultTextIcon(activity, viewBinding.tvEdit, R.color.secondText, R.string.txt_icon_edit);
        // The follow button is hidden when the page belongs to the logged-in user. Otherwise it is
        // drawn from the stored follow state. The edit row is hidden in both cases.
        if (AccountUtils.isYourSelf(this, entity.mpUserId)) {
            viewBinding.rlEditInfo.setVisibility(View.GONE);
            viewBinding.rlFollow.setVisibility(View.GONE);
        } else {
            viewBinding.rlEditInfo.setVisibility(View.GONE);
            viewBinding.rlFollow.setVisibility(View.VISIBLE);
            setAttentionBtn(entity.isFollow);
        }
        // Opens `StateActivity` with the authentication URL and title, with the title bar shown.
        viewBinding.rlEditInfo.setOnClickListener(view -> {
            Intent intent = new Intent(activity, StateActivity.class);
            intent.putExtra("linkUrl", APPConfig.getBlogInstitutionAuthentication(activity));
            intent.putExtra("title", getString(R.string.edit_authentication_info));
            intent.putExtra("hideTitle", false);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });
        viewBinding.tvBlogDesc.setText(entity.mpIntroduce);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlogReleaseEntity entity) {
        // The event is ignored if the progress view is absent from this layout.
        if (entity == null || null == viewBinding.blogReleaseProgressView) {
            return;
        }
        // `isUpdate` moves the upload progress view forward. `published` refreshes every tab,
        // calling `onRefresh` on each adapter item from index 0 to `indicators.size()` - 1.
        if (entity.isUpdate) {
            viewBinding.blogReleaseProgressView.updateProgressView(entity);
        }
        if (entity.published) {
            for (int i = 0; i < indicators.size(); i++) {
                mAdapter.getItem(i).onRefresh();
            }
        }
    }
}
