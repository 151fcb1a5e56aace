/*
 * Shows a location-based channel list as a pager of child pages and chooses which page opens. View
 * setup clears old child fragments, requests the channel list and starts location if fine location
 * is granted. getChannelListResult builds MenuEntity entries from the sections and picks a start
 * index by location code or by saved id. It then rebuilds the pager on the UI thread and posts a
 * ContributeFragmentSubEvent. An LbsChangeEvent moves the selection and saves it, and a
 * RecreateEvent reruns view setup. All these paths share list and currentPosition.
 */
package com.drabetro.client.ui.lbs;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.base.BaseMvpFragment;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.MenuNewsEntity;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.data.model.Section;
import com.drabetro.client.databinding.LbsMenuFragmentLayoutBinding;
import com.drabetro.client.event.ContributeFragmentSubEvent;
import com.drabetro.client.event.LbsChangeEvent;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.ui.cascademenu.CascadeContract;
import com.drabetro.client.ui.cascademenu.CascadePresenter;
import com.drabetro.client.ui.main.MainNewsAdapter;
import com.drabetro.client.utils.Helper.LocationHelper;
import com.drabetro.client.view.loading.LoadingView;
import com.drabetro.client.view.viewpager.NoScrollSlideViewPager;
import com.drabetro.common.NetworkUtil;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.common.StringUtils;
import com.drabetro.ctmediacloud.config.RecreateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class LbsMenuFragment extends BaseMvpFragment<LbsMenuFragmentLayoutBinding, CascadeContract.ICascadePresenter> implements CascadeContract.ICascadeView, EasyPermissions.PermissionCallbacks {
    private MenuEntity menuEntity;
    private FragmentManager fm;
    /**
     * isScend comes from the arguments and is copied unchanged into each posted event.
     */
    private boolean isScend;
    /**
     * The page number and size are sent with every channel request; nothing here changes them.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private MainNewsAdapter frgAdapter;
    private NoScrollSlideViewPager viewPager;
    /**
     * parentIndex comes from the "index" argument and is handed to each new MainNewsAdapter.
     */
    private int parentIndex;
    private String postId;
    private boolean isFromMainFragment = false;

    @Override
    protected CascadeContract.ICascadePresenter createPresenter() {
        return new CascadePresenter(activity);
    }

    /**
     * Index into list of the selected entry. The pager opens on it, and tab resume and pause are
     * forwarded to the page at this index.
     */
    private int currentPosition = 0;
    /**
     * Null until the first channel result arrives. Each result replaces it with a new list built
     * from the sections.
     */
    private ArrayList<MenuEntity> list;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecreateEvent event) {
        // A recreate removes the old child fragments and requests the channel list again.
        if (event == null) return;
        afterInitView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LbsChangeEvent event) {
        if (event == null) return;
        // Ignored until a channel result has filled list.
        if (list == null) return;
        String cityCode = event.geo_code;
        String provinceCode = "";
        if (!StringUtils.isEmpty(cityCode)) {
            // The province code keeps the first two characters and appends four zeros, e.g. 330106
            // becomes 330000.
            provinceCode = cityCode.substring(0, 2) + "0000";
        }
        String id = event.list_id;
        // Entries are checked in order and the first match wins. So an earlier entry that matches
        // only the province beats a later exact city match.
        for (int i = 0; i < list.size(); i++) {
            // An entry matches if its geo_code equals the event's code or its id equals the
            // event's list_id. The pager is then rebuilt on that index and the pick is posted.
            if ((!StringUtils.isEmpty(cityCode) && cityCode.equals(list.get(i).geo_code)) || id.equals(list.get(i).id)) {
                currentPosition = i;
                initViewPager();
                ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                dat.name = list.get(i).name;
                dat.id = menuEntity.id;
                dat.position = i;
                dat.isScend = isScend;
                dat.menuEntities = list;
                dat.background = list.get(i).background;
                EventBus.getDefault().post(dat);
                // The matched entry's id and name are stored per parent menu id.
                // getChannelListResult reads the id back as a fallback when location matches
                // nothing.
                SharedPreferencesHelper.getInstance(activity).saveKey("LastLbsId" + menuEntity.id, list.get(i).id);
                SharedPreferencesHelper.getInstance(activity).saveKey("LastLbsName" + menuEntity.id, dat.name);
                return;
            } else if ((!StringUtils.isEmpty(provinceCode) && provinceCode.equals(list.get(i).geo_code)) || id.equals(list.get(i).id)) {
                currentPosition = i;
                initViewPager();
                ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                dat.name = list.get(i).name;
                dat.id = menuEntity.id;
                dat.position = i;
                dat.isScend = isScend;
                dat.menuEntities = list;
                dat.background = list.get(i).background;
                EventBus.getDefault().post(dat);
                SharedPreferencesHelper.getInstance(activity).saveKey("LastLbsId" + menuEntity.id, list.get(i).id);
                SharedPreferencesHelper.getInstance(activity).saveKey("LastLbsName" + menuEntity.id, dat.name);
                return;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers the RecreateEvent and LbsChangeEvent handlers above, which run on the main
        // thread.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            postId = getArguments().getString("postId");
            // menuEntity is the parent menu. Its id keys the saved selection, tags posted events
            // and becomes each entry's parentId, and its type is sent with the channel request.
            menuEntity = (MenuEntity) getArguments().getSerializable("menuEntity");
            isScend = getArguments().getBoolean("isScend");
            parentIndex = getArguments().getInt("index");
            isFromMainFragment = getArguments().getBoolean("isFromMainFragment", false);
        }
        // The child manager holds the pages created by MainNewsAdapter, and afterInitView clears
        // it.
        fm = getChildFragmentManager();
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        // The child pager is built in code once the channel list answers, so a new view has no
        // container yet for the pages of an earlier pager; they are dropped before it shows.
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            transaction.remove(fragment);
        }
        // The removal is committed at once rather than queued, so it is done before the new
        // request can rebuild the pager. State loss is allowed so it also runs after state has
        // been saved.
        transaction.commitNowAllowingStateLoss();
        requestPermissions();
        viewBinding.loadingView.setLoadingLayout();
        // A retry tap on the loading view repeats the channel request with the same arguments.
        viewBinding.loadingView.setLoadClickListener(type -> getChannelList());
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        // A non-empty trackId is reported as a click through StatisticalUtils each time this tab
        // resumes.
        if (menuEntity != null && menuEntity.trackId != null && !StringUtils.isEmpty(menuEntity.trackId)) {
            StatisticalUtils.getInstance().StatisticalTJ(activity, StatisticalUtils.STATISTICAL_CLICK, menuEntity.trackId);
        }
        if (frgAdapter != null) {
            // Resume is passed only to the page at currentPosition, as returned by the adapter.
            // Nothing is passed before the first pager exists.
            BaseFragment mBaseFragment = frgAdapter.getItem(currentPosition);
            if (mBaseFragment != null) {
                mBaseFragment.onTabResumeFragment();
            }
        }
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        if (frgAdapter != null) {
            BaseFragment mBaseFragment = frgAdapter.getItem(currentPosition);
            if (mBaseFragment != null) {
                mBaseFragment.onTabPauseFragment();
            }
        }
    }

    /**
     * 获取频道列表
     */
    private void getChannelList() {
        // Without arguments menuEntity is null, and an empty type is sent.
        mPresenter.getChannelList(postId, menuEntity != null ? menuEntity.type : "", pageNo, pageSize);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    private void requestPermissions() {
        // The channel request goes out first, whatever the permission state.
        getChannelList();
        // Checks whether fine location is already granted. If so, LocationHelper starts locating,
        // and getChannelListResult reads its code later.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper.getInstance().startLocation();
        } else {
            // On the first call list is still null, so this acts only after an earlier result, as
            // on a RecreateEvent. It then posts entry 0 if that entry has a geo_code, without
            // rebuilding the pager.
            if (list != null && list.size() != 0) {
                if (list.get(0).geo_code != null && !"".equals(list.get(0).geo_code)) {
                    ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                    dat.name = list.get(0).name;
                    dat.id = menuEntity.id;
                    dat.position = 0;
                    dat.menuEntities = list;
                    dat.isScend = isScend;
                    dat.background = list.get(0).background;
                    EventBus.getDefault().post(dat);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void getChannelListResult(MenuNewsEntity result) {
        // A null result or null sections leaves list unchanged. The loading view then shows no
        // content or no network, depending on whether the network is available.
        if (result != null && result.sections != null) {
            viewBinding.loadingView.setLoadSuccessLayout();
            list = new ArrayList<>();
            List<Section> sections = result.sections;

            if (sections != null) {
                // Sections with an empty id are skipped, so an index in list can differ from the
                // section's index.
                for (int i = 0; i < result.sections.size(); i++) {
                    Section section = result.sections.get(i);
                    // This local shadows the field within the loop, so the parent menu is reached
                    // as this.menuEntity.
                    MenuEntity menuEntity = new MenuEntity();
                    if (!TextUtils.isEmpty(section.id)) {
                        menuEntity.id = section.id;
                        menuEntity.name = section.name;
                        menuEntity.slug = section.slug;
                        menuEntity.type = section.type;
                        menuEntity.link = section.link;
                        menuEntity.logo = section.logo;
                        menuEntity.geo_code = section.geo_code;
                        menuEntity.isShowMain = 0;
                        menuEntity.contentType = "lbs";
                        menuEntity.postId = postId;
                        menuEntity.background = section.background;
                        menuEntity.parentId = this.menuEntity.id;
                        list.add(menuEntity);
                    }
                }
            }
            // 在第0位加上
            NewsItemEntity newsItemEntity = new NewsItemEntity();
            newsItemEntity.contentType = "lbs";
            result.posts.add(0, newsItemEntity);
            // When nothing has been located the code is empty, and every code match below is
            // skipped.
            String cityCode = LocationHelper.getInstance().getLocationInfo().getAdCode();
            // 当前选中热点改变
            if (list != null && list.size() != 0) {
                // With no code, the first entry is picked only if it has a geo_code. The saved id
                // is not checked on this path.
                if ("".equals(cityCode)) {
                    if (list.get(0).geo_code != null && !"".equals(list.get(0).geo_code)) {
                        // Each pick goes through runOnUiThread, because initViewPager changes
                        // views. The block runs at once if already on the UI thread, otherwise it
                        // is queued there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentPosition = 0;
                                initViewPager();
                                ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                                dat.name = list.get(0).name;
                                dat.id = menuEntity.id;
                                dat.isScend = isScend;
                                dat.logo = list.get(0).logo;
                                dat.position = 0;
                                // isShowAdd is set on every event posted from this method. The
                                // LbsChangeEvent handler and requestPermissions do not set it.
                                dat.isShowAdd = true;
                                dat.menuEntities = list;
                                dat.background = list.get(0).background;
                                EventBus.getDefault().post(dat);
                            }
                        });

                    }
                } else {
                    // The code is tried at three levels in turn: the exact code, then the first
                    // four characters plus 00, then the first two plus 0000. For 330106 the tries
                    // are 330106, 330100 and 330000.
                    String provinceCode = cityCode.substring(0, 2) + "0000";
                    String cityLevelCode = cityCode.substring(0, 4) + "00";
                    for (int i = 0; i < list.size(); i++) {
                        if (cityCode.equals(list.get(i).geo_code)) {
                            // A final copy of i, because the anonymous Runnable can only capture
                            // effectively final locals.
                            int finalI = i;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentPosition = finalI;
                                    initViewPager();
                                    ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                                    dat.id = menuEntity.id;
                                    dat.name = list.get(finalI).name;
                                    dat.isScend = isScend;
                                    dat.logo = list.get(finalI).logo;
                                    dat.isShowAdd = true;
                                    dat.menuEntities = list;
                                    dat.position = finalI;
                                    dat.background = list.get(finalI).background;
                                    EventBus.getDefault().post(dat);
                                }
                            });
                            // Returning after the first match skips the later levels and
                            // fallbacks.
                            return;
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (cityLevelCode.equals(list.get(i).geo_code)) {
                            int finalI = i;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentPosition = finalI;
                                    initViewPager();
                                    ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                                    dat.id = menuEntity.id;
                                    dat.name = list.get(finalI).name;
                                    dat.isScend = isScend;
                                    dat.logo = list.get(finalI).logo;
                                    dat.isShowAdd = true;
                                    dat.menuEntities = list;
                                    dat.position = finalI;
                                    dat.background = list.get(finalI).background;
                                    EventBus.getDefault().post(dat);
                                }
                            });
                            return;
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (provinceCode.equals(list.get(i).geo_code)) {
                            int finalI = i;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentPosition = finalI;
                                    initViewPager();
                                    ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                                    dat.id = menuEntity.id;
                                    dat.name = list.get(finalI).name;
                                    dat.isScend = isScend;
                                    dat.logo = list.get(finalI).logo;
                                    dat.isShowAdd = true;
                                    dat.menuEntities = list;
                                    dat.position = finalI;
                                    dat.background = list.get(finalI).background;
                                    EventBus.getDefault().post(dat);
                                }
                            });
                            return;
                        }
                    }
                    // When no saved id matches an entry, the first entry is used.
                    String lastId = SharedPreferencesHelper.getInstance(activity).getKeyStringValue("LastLbsId" + menuEntity.id, "");
                    if (!StringUtils.isEmpty(lastId)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (lastId.equals(list.get(i).id)) {
                                int finalI = i;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentPosition = finalI;
                                        initViewPager();
                                        ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                                        dat.id = menuEntity.id;
                                        dat.name = list.get(finalI).name;
                                        dat.isScend = isScend;
                                        dat.logo = list.get(finalI).logo;
                                        dat.isShowAdd = true;
                                        dat.menuEntities = list;
                                        dat.position = finalI;
                                        dat.background = list.get(finalI).background;
                                        EventBus.getDefault().post(dat);
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // The first entry is used only when its id is non-empty. Otherwise no pick is
                    // made and no pager is built.
                    if (list.get(0).id != null && !"".equals(list.get(0).id)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currentPosition = 0;
                                initViewPager();
                                ContributeFragmentSubEvent dat = new ContributeFragmentSubEvent();
                                dat.name = list.get(0).name;
                                dat.id = menuEntity.id;
                                dat.isScend = isScend;
                                dat.logo = list.get(0).logo;
                                dat.position = 0;
                                dat.isShowAdd = true;
                                dat.menuEntities = list;
                                dat.background = list.get(0).background;
                                EventBus.getDefault().post(dat);
                            }
                        });

                    }

                }
            }
        } else {
            viewBinding.loadingView.setLoadViewStyle(NetworkUtil.isNetworkAvailable(activity) ? LoadingView.Type.NO_CONTENT : LoadingView.Type.NO_NETWORK);
        }
    }

    private void initViewPager() {
        // Each selection replaces the pager. The old one is removed from the frame, and a new
        // adapter and pager are made over the same child manager and list.
        viewBinding.viewPagerFrame.removeAllViews();
        frgAdapter = new MainNewsAdapter(activity, fm, list, isFromMainFragment, true, parentIndex);
        viewPager = new NoScrollSlideViewPager(activity);
        viewPager.setAdapter(frgAdapter);
        // The current item is set before the pager is attached, so it opens on the chosen entry.
        viewPager.setCurrentItem(currentPosition);
        // A generated id gives each new pager a view id of its own, distinct from the ids already
        // in the hierarchy.
        viewPager.setId(View.generateViewId());
        viewBinding.viewPagerFrame.addView(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
