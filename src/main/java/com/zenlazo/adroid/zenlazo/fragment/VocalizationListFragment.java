/*
 * Shows one category's articles as a scrolling list, either as a video list or as an article list
 * with a banner header, chosen by the route string given to newInstance. Both layouts share
 * contentBeanList, page and the last response's content. HttpArticleList appends each page to the
 * list and notifies the adapter that matches the route, swipe-to-refresh clears the list and
 * reloads page 1, and scrolling to the end waits one second before asking for the next page.
 * requestGeneration ties these together, so responses and delayed load-more steps started before a
 * refresh are dropped. onStop releases the shared video player.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.recker.flybanner.FlyBanner;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.RecyclerViewHeadAdapter;
import com.zenlazo.adroid.zenlazo.adapter.RecyclerViewVideoAdapter;
import com.zenlazo.adroid.zenlazo.entity.ArticleList;
import com.zenlazo.adroid.zenlazo.entity.Carousel;
import com.zenlazo.adroid.zenlazo.listener.EndlessRecyclerOnScrollListener;
import com.zenlazo.adroid.zenlazo.utils.CompatHomeKeyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class VocalizationListFragment extends CompatHomeKeyFragment {
    private static final String ENAMEKEY = "ENAME";
    private Carousel carousel;
    private ArticleList articleList;
    private List<String> list;
    private List<String> data;
    private FlyBanner vocalization_banner;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout swipe_video_refresh_layout;
    private RecyclerView vocalization_recycler;
    private RecyclerView vocalization_recycler_video;
    private String eName;
    private RecyclerViewHeadAdapter mAdapter;
    private RecyclerViewVideoAdapter videoAdapter;
    /**
     * Rows for whichever adapter is in use. Every change here is followed by notifyDataSetChanged
     * on that adapter.
     */
    private List<ArticleList.ContentBean> contentBeanList = new ArrayList<>();
    private String catId;
    /**
     * Next page to request. It is reset to 1 on view creation and on refresh, and only a load-more
     * step whose generation is still current increments it.
     */
    private int page = 1;
    /**
     * The "content" value of the last accepted article-list response. Load-more treats null or an
     * empty string as the end of the list, so it reports no more data until a first page has
     * arrived.
     */
    private Object object;
    /**
     * Incremented on every pull-to-refresh. Requests and load-more timers record the value when
     * they start and do nothing if it has changed. For example, a page-3 response started under
     * generation 0 is ignored once a refresh has moved the value to 1.
     */
    private int requestGeneration;

    public static VocalizationListFragment newInstance(String classId, String rout) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString(ENAMEKEY, rout);
        VocalizationListFragment fragment = new VocalizationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The route and category are read only when a container is given, and otherwise no view is
        // returned. The route must be non-null, because it is compared with "video" here and again
        // in onViewCreated and HttpArticleList.
        if (container != null) {
            eName = bundle.getString(ENAMEKEY);
            catId = getArguments().getString("classId");
            if (eName.equals("video")) {
                return inflater.inflate(R.layout.vocalization_video_list_fragment, container, false);
            } else {
                return inflater.inflate(R.layout.vocalization_lsit_fragment, container, false);
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and page are reset because the fragment instance, and with it contentBeanList,
        // can outlive an earlier view.
        contentBeanList.clear();
        page = 1;
        if (eName.equals("video")) {
            initVideoList(view);
        } else {
            initView(view);
        }
    }

    public void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        vocalization_recycler = (RecyclerView) view.findViewById(R.id.vocalization_recycler);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#b2b2b2"));
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(getActivity());
        vocalization_recycler.setLayoutManager(linearLayoutManage);
        mAdapter = new RecyclerViewHeadAdapter(getActivity(), contentBeanList);
        vocalization_recycler.setAdapter(mAdapter);
        // The header is added before the first article request, and setHeaderView also starts the
        // banner request.
        setHeaderView(vocalization_recycler);
        HttpArticleList(catId, page);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The generation is bumped before the list is cleared, so in-flight responses for
                // old pages cannot append into the new list. Page 1 is then requested and the
                // adapter notified at once, so the old rows vanish immediately.
                page = 1;
                requestGeneration++;
                contentBeanList.clear();
                HttpArticleList(catId, page);
                mAdapter.notifyDataSetChanged();
                // The spinner is stopped after one second whether or not the page-1 response has
                // arrived.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        /**滑动监听*/
        vocalization_recycler.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: loading
                mAdapter.setLoadState(1);
                // Load-more continues only if the last accepted response had content. The next
                // page is requested after a one-second delay on a Timer thread, and the work is
                // then posted to the UI thread, where the request and the adapter updates run.
                if (object != null && !object.equals("")) {
                    final Timer timer = new Timer();
                    final int generation = requestGeneration;
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Each load-more creates its own Timer, and cancelling it inside the
                            // task ends that Timer's thread after this single run.
                            timer.cancel();
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If a refresh happened during the delay, page stays at 1 and
                                    // nothing is requested. Either way the footer switches to
                                    // loading-complete before any response arrives. For example,
                                    // with page 3 shown and no refresh, page becomes 4 and page 4
                                    // is requested.
                                    if (generation == requestGeneration) {
                                        page++;
                                        HttpArticleList(catId, page);
                                    }
                                    // 2: loading complete
                                    mAdapter.setLoadState(2);
                                }
                            });
                        }
                    };
                    timer.schedule(timerTask, 1000);
                } else {
                    // 3: no more data
                    mAdapter.setLoadState(3);
                }

            }
        });

    }

    /**
     * Same flow as initView, but with RecyclerViewVideoAdapter and no header view.
     */
    private void initVideoList(View view) {
        swipe_video_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_video_refresh_layout);
        vocalization_recycler_video = (RecyclerView) view.findViewById(R.id.vocalization_recycler_video);
        swipe_video_refresh_layout.setColorSchemeColors(Color.parseColor("#b2b2b2"));
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(getActivity());
        vocalization_recycler_video.setLayoutManager(linearLayoutManage);
        vocalization_recycler_video.setHasFixedSize(true);
        videoAdapter = new RecyclerViewVideoAdapter(getActivity(), contentBeanList);
        vocalization_recycler_video.setAdapter(videoAdapter);
        HttpArticleList(catId, page);

        swipe_video_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestGeneration++;
                contentBeanList.clear();
                HttpArticleList(catId, page);
                videoAdapter.notifyDataSetChanged();
                swipe_video_refresh_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_video_refresh_layout != null && swipe_video_refresh_layout.isRefreshing()) {
                            swipe_video_refresh_layout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        /**滑动监听*/
        vocalization_recycler_video.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: loading
                videoAdapter.setLoadState(1);
                // Mirrors the article list's load-more and uses the same object, page and
                // requestGeneration fields.
                if (object != null && !object.equals("")) {
                    final Timer timer = new Timer();
                    final int generation = requestGeneration;
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (generation == requestGeneration) {
                                        page++;
                                        HttpArticleList(catId, page);
                                    }
                                    // 2: loading complete
                                    videoAdapter.setLoadState(2);
                                }
                            });
                        }
                    };
                    timer.schedule(timerTask, 1000);
                } else {
                    // 3: no more data
                    videoAdapter.setLoadState(3);
                }
            }
        });
    }


    /**
     * Inflates the banner header, attaches it to the article adapter and then loads the banner
     * images, so mAdapter must already be assigned.
     */
    private void setHeaderView(RecyclerView view) {
        //加载头布局
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.vocalization_header, view, false);
        //初始化控件
        vocalization_banner = (FlyBanner) header.findViewById(R.id.vocalization_banner);
        mAdapter.setmHeaderView(header);
        HttpBanner();
    }

    /**
     * Loads the header's banner images. It is only called on the article layout, where
     * vocalization_banner has been set.
     */
    public void HttpBanner() {
        /**请求轮播图*/
        OkGo.get(MyApplication.URL + "common/focuslist?code=article").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // This local object shadows the field, so banner responses never affect the
                // load-more end check.
                Object object = JSON.parseObject(s).get("content");
                if (object == null || object.equals("")) {

                } else {
                    carousel = gson.fromJson(s, Carousel.class);
                    data = new ArrayList<>();
                    // Collects each carousel item's image URL in order and hands the list to the
                    // banner.
                    for (int i = 0; i < carousel.getContent().size(); i++) {
                        data.add(carousel.getContent().get(i).getImg_url());
                    }
                    vocalization_banner.setImagesUrl(data);
                    vocalization_banner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Loads one page of the category's best articles and tags the request with the generation
     * current at call time.
     */
    public void HttpArticleList(String catId, int page) {
        /**请求文章列表*/
        final int generation = requestGeneration;
        OkGo.get(MyApplication.URL + "article/articlelist?type=best&filter=c" + catId + "&page=" + page).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Discards responses from requests that started before the latest refresh.
                if (generation != requestGeneration) {
                    return;
                }
                Gson gson = new Gson();
                // Stored in the field so the next load-more can tell whether the list has ended.
                // An empty page also shows a toast while the fragment is attached.
                object = JSON.parseObject(s).get("content");
                if (object == null || object.equals("")) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    articleList = gson.fromJson(s, ArticleList.class);
                    // Pages are appended in the order they arrive. Only the adapter matching the
                    // route is notified, because the other one is never created for this view.
                    contentBeanList.addAll(articleList.getContent());
                    if (eName.equals("video")) {
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases the video player tracked by NiceVideoPlayerManager's shared instance whenever
        // this fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
