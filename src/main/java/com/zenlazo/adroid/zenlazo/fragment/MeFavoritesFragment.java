/*
 * Shows one of two lists of the user's favourites: saved talents or saved jobs. The title passed
 * to newInstance picks the list, and initView builds the matching QuickAdapter and requests page 1
 * over OkGo. Each reply is parsed with fastjson and Gson and appended to the adapter, or it shows
 * an empty placeholder or a "no more data" toast. Pull-down clears the list and reloads page 1,
 * pull-up fetches the next page, and both run after a two-second AsyncTask. Removing a favourite
 * or sending a job application clears the list and reloads from page 1. The shared fields page,
 * isCollect and number carry this state between calls.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.TalentsDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.UserCollectDelete;
import com.zenlazo.adroid.zenlazo.entity.UserCollectList;
import com.zenlazo.adroid.zenlazo.entity.UserCollectWorkList;
import com.zenlazo.adroid.zenlazo.entity.UserSendAdd;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One instance serves one list only, chosen once from its title argument. Both adapters and both
 * request paths live here side by side.
 */
public class MeFavoritesFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the title that onCreateView reads back.
     */
    private static final String KEY = "EXTRA";
    private String title;
    private View view;
    public PullToRefreshListView me_favorites_list;
    public LinearLayout me_favorites_image_ly;

    public UserCollectList userCollectList;
    public QuickAdapter<UserCollectList.ContentBean> mAdapter;
    /**
     * Page number of the next list request, shared by both lists. It is reset to 1 whenever the
     * list is cleared and raised by one on each pull-up.
     */
    public int page = 1;

    public UserCollectWorkList userCollectWorkList;
    public QuickAdapter<UserCollectWorkList.ContentBean> mWorkAdapter;

    private UserCollectDelete userCollectDelete;//删除人才收藏
    private UserSendAdd userSendAdd;//投递工作
    /**
     * False until the user first pulls the list, and only ever set to true after that. While
     * false, an empty reply shows the placeholder view. Once true, an empty reply only shows a "no
     * more data" toast and leaves the list as it is.
     */
    private boolean isCollect = false;

    /**
     * 1 for the talent list, 2 for the job list, and 0 when the title matched neither; the refresh
     * listener branches on this value.
     */
    private int number = 0;//区分从哪进入

    /**
     * The title is the only argument. It must be one of the two titles initView tests, or the
     * fragment shows no list.
     */
    public static MeFavoritesFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY, title);
        MeFavoritesFragment fragment = new MeFavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title must come from newInstance, because initView calls title.equals on it.
        Bundle b = getArguments();
        if (b != null)
            this.title = b.getString(KEY);

        // The inflated layout is kept across onCreateView calls and reused. initView still runs
        // each time, so the adapter is rebuilt and page 1 is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.me_favorites_fragment, container, false);
        }

        initView();

        //数据刷新监听事件
        me_favorites_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Formats the current moment with date and time, abbreviated, for the "last
                // updated" label in the pull header.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新上次刷新时间和下拉列表的更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Set before the reload starts, so that an empty reply to this pull gives a toast
                // instead of hiding the list.
                isCollect = true;
                // A number of 0 matches neither branch, so the pull starts no request.
                if (number == 1) {//收藏人才
                    new TalentsRefreshGetDataTask().execute();
                } else if (number == 2) {//收藏工作
                    new WorkRefreshGetDataTask().execute();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // The pull-up path also sets the flag. For example, a pull-up that gets an empty
                // page 3 toasts and keeps pages 1 and 2 on screen.
                isCollect = true;
                if (number == 1) {//收藏人才
                    new GetDataTask().execute();
                } else if (number == 2) {//收藏工作
                    new WorkGetDataTask().execute();
                }
            }
        });
        return view;
    }

    /**
     * 初始化控件和列表适配器
     */
    public void initView(){
        // Both views are looked up in the cached layout. The empty-state layout and the list are
        // shown alternately by the list callbacks.
        me_favorites_list = (PullToRefreshListView) view.findViewById(R.id.me_favorites_list);
        me_favorites_image_ly = (LinearLayout) view.findViewById(R.id.me_favorites_image_ly);
        // Only these two exact titles are handled. Any other title sets no adapter and leaves
        // number at 0.
        if (title.equals("收藏的人才")) {
            //收藏人才
            number = 1;
            page = 1;
            // The request goes out before mAdapter is assigned below. Its reply is handled in a
            // callback that reads mAdapter, which is set by then because initView continues at
            // once on the same thread.
            HttpUserCollectList(page);
            // Binds one saved talent per row. Avatar, name and details come from the item's info
            // object, and the content id drives both removal and the detail screen.
            mAdapter = new QuickAdapter<UserCollectList.ContentBean>(getActivity(), R.layout.customer_favoritesl_item_layout) {
                @Override
                protected void convert(BaseAdapterHelper helper, final UserCollectList.ContentBean item) {
                    Yuanxing customer_favorites_avatar = helper.getView(R.id.customer_favorites_avatar);//头像
                    TextView customer_favorites_userName = helper.getView(R.id.customer_favorites_userName);//姓名
                    ImageView customer_favorites_gender = helper.getView(R.id.customer_favorites_gender);//性别
                    TextView customer_favorites_catName = helper.getView(R.id.customer_favorites_catName);//兴趣
                    TextView customer_favorites_cityName = helper.getView(R.id.customer_favorites_cityName);//地址
                    TextView customer_favorites_experience = helper.getView(R.id.customer_favorites_experience);//工作经验
                    TextView customer_favorites_education = helper.getView(R.id.customer_favorites_education);//学历
                    LinearLayout customer_favorites_cancel = helper.getView(R.id.customer_favorites_cancel);//删除收藏
                    LinearLayout customer_favorites_personnel = helper.getView(R.id.customer_favorites_personnel);//查看详情
                    LinearLayout customer_favorites_ly = helper.getView(R.id.customer_favorites_ly);//查看详情

                    // A new options object is built for each row bound. It shows the same drawable
                    // while loading and on failure, and caches in memory and on disk. RGB_565 uses
                    // 2 bytes per pixel instead of 4.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                            .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载或解码过程中发生错误显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(item.getInfo().getAvatar(), customer_favorites_avatar, options);
                    customer_favorites_userName.setText(item.getInfo().getUser_name());
                    // Sex "1" selects the boy icon and "2" the girl icon. Any other value leaves
                    // the gender image untouched.
                    if (item.getInfo().getSex().equals("1")) {
                        customer_favorites_gender.setImageResource(R.mipmap.boy);
                    }

                    if (item.getInfo().getSex().equals("2")) {
                        customer_favorites_gender.setImageResource(R.mipmap.girl);
                    }
                    customer_favorites_catName.setText(item.getInfo().getCat_name());
                    customer_favorites_cityName.setText(item.getInfo().getCity_name());
                    customer_favorites_experience.setText(item.getInfo().getExper_name());
                    customer_favorites_education.setText(item.getInfo().getDegree_name());

                    customer_favorites_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //此处删除点击删除收藏的按钮
                            HttpDeleteUserCollectad(item.getContent_id());

                        }
                    });
                    customer_favorites_personnel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //此处点击查看详情人才
                            Intent intent = new Intent(getActivity(), TalentsDetailsActivity.class);
                            intent.putExtra("id", item.getContent_id());
                            // The detail screen gets the favourite's content id and is started
                            // with request code 1.
                            startActivityForResult(intent, 1);

                        }
                    });


                }

            };
            me_favorites_list.setAdapter(mAdapter);

        } else if (title.equals("收藏的工作")) {
            //收藏工作
            number = 2;
            page = 1;
            // Same order as the talent branch: page 1 is requested first and the work adapter is
            // set right after.
            HttpUserCollectWorkList(page);
            // Binds one saved job per row. The logo, short name, type name and publish time come
            // from the item itself, and the job fields come from its info object.
            mWorkAdapter = new QuickAdapter<UserCollectWorkList.ContentBean>(getActivity(), R.layout.me_favorites_work_item_layout) {
                @Override
                protected void convert(BaseAdapterHelper helper, final UserCollectWorkList.ContentBean item) {
                    Yuanxing me_favorites_work_img = helper.getView(R.id.me_favorites_work_img);//公司logo
                    TextView me_favorites_jobName = helper.getView(R.id.me_favorites_jobName);//工作名称
                    TextView me_favorites_shortName = helper.getView(R.id.me_favorites_shortName);//公司名称
                    TextView me_favorites_typeName = helper.getView(R.id.me_favorites_typeName);//工作类型
                    TextView me_favorites_cityName = helper.getView(R.id.me_favorites_cityName);//地址
                    TextView me_favorites_experName = helper.getView(R.id.me_favorites_experName);//工作经验
                    TextView me_favorites_degreeName = helper.getView(R.id.me_favorites_degreeName);//学历
                    TextView me_favorites_work_salaryName = helper.getView(R.id.me_favorites_work_salaryName);//工资
                    TextView me_favorites_pubTime = helper.getView(R.id.me_favorites_pubTime);//发布时间
                    LinearLayout me_favorites_work_cancel = helper.getView(R.id.me_favorites_work_cancel);//取消收藏
                    LinearLayout me_favorites_work_personnel = helper.getView(R.id.me_favorites_work_personnel);//投递工作
                    ImageView me_favorites_sendImg = helper.getView(R.id.me_favorites_sendImg);//投递工作状态
                    TextView me_favorites_work_text = helper.getView(R.id.me_favorites_work_text);//未上架消息
                    LinearLayout me_favorites_work_ly = helper.getView(R.id.me_favorites_work_ly);//内容框
                    RelativeLayout me_favorotes_work_rl = helper.getView(R.id.me_favorotes_work_rl);//跳转点击框

                    // A favourite with no "info" hides the whole content box and
                    // sets no listeners for that row, so it takes no clicks.
                    if (item.getInfo() == null) {
                        me_favorites_work_ly.setVisibility(View.GONE);
                    } else {
                        me_favorites_work_ly.setVisibility(View.VISIBLE);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片下载期间显示的图片
                                .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载或解码过程中发生错误显示的图片
                                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();
                        ImageLoader.getInstance().displayImage(item.getLogo(), me_favorites_work_img, options);
                        me_favorites_jobName.setText(item.getInfo().getJob_name());
                        me_favorites_shortName.setText(item.getShort_name());
                        me_favorites_typeName.setText(item.getType_name());
                        me_favorites_cityName.setText(item.getInfo().getCity_name());
                        me_favorites_experName.setText(item.getInfo().getExper_name());
                        me_favorites_degreeName.setText(item.getInfo().getDegree_name());
                        me_favorites_work_salaryName.setText(item.getInfo().getSalary_name());
                        me_favorites_pubTime.setText(item.getPub_time());
                        me_favorites_work_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //此处点击取消收藏
                                //删除点击删除收藏的按钮
                                HttpDeleteUserWorlCollectad(item.getContent_id());
                            }
                        });
                        me_favorites_work_personnel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //此处点击投递工作
                                //投递工作
                                HttpUserSendAdd(item.getInfo().getJob_id());
                            }
                        });
                        me_favorotes_work_rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //此处跳转到详情页
                                Intent intent = new Intent(getActivity(), WorkDetailsActivity.class);
                                // The job detail screen gets three ids (content, job and company)
                                // and is started with request code 3.
                                intent.putExtra("id", item.getContent_id());
                                intent.putExtra("work_id", item.getInfo().getJob_id());//工作ID
                                intent.putExtra("company_id", item.getInfo().getCompany_id());//公司ID
                                startActivityForResult(intent, 3);
                            }
                        });

                    }
                }
            };
            me_favorites_list.setAdapter(mWorkAdapter);
        }
    }

    /**
     * 用户收藏人才列表
     * @param page
     */
    public void HttpUserCollectList(int page) {

        // type=1 selects saved talents. The user id and token are the values PreferenceUtils
        // returns for "user_id" and "token", with "" as the default.
        OkGo.get(MyApplication.URL + "member/usercollectlist?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&type=1&page=" + page)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        //返回内容
                        Object str = JSON.parseObject(s).get("content");

                        //判断是否请求到数据
                        if (str == null || str.equals("")) {
                            // Without an earlier pull this is the first load, so an empty reply
                            // shows the placeholder. After a pull it only shows a toast.
                            if (isCollect) {
                                //数据刷新过
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                //空空如也
                                me_favorites_image_ly.setVisibility(View.VISIBLE);
                                me_favorites_list.setVisibility(View.GONE);
                            }
                        } else {
                            //转换数据
                            userCollectList = gson.fromJson(s, UserCollectList.class);
                            //通知 mAdapter发现变化需要刷新
                            me_favorites_list.onRefreshComplete();
                            // addAll appends, so pages build up in order. For example, pages 1, 2
                            // and 3 give one list of all three. Only pull-down, removal or sending
                            // clears it first.
                            mAdapter.addAll(userCollectList.getContent());

                            //刷新之后显示
                            me_favorites_image_ly.setVisibility(View.GONE);
                            me_favorites_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 用户收藏工作列表
     * @param page
     */
    public void HttpUserCollectWorkList(int page) {

        // Same as the talent request, with type=2 for saved jobs. The reply goes to mWorkAdapter.
        OkGo.get(MyApplication.URL + "member/usercollectlist?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&type=2&page=" + page)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        //返回内容
                        Object str = JSON.parseObject(s).get("content");
                        //判断是否请求到数据
                        if (str == null || str.equals("")) {
                            // Same empty-reply rule as the talent list: a toast after any pull,
                            // otherwise the placeholder.
                            if (isCollect) {
                                //数据刷新过
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                //空空如也
                                me_favorites_image_ly.setVisibility(View.VISIBLE);
                                me_favorites_list.setVisibility(View.GONE);
                            }
                        } else {
                            //转换数据
                            userCollectWorkList = gson.fromJson(s, UserCollectWorkList.class);
                            //通知 mAdapter发现变化需要刷新
                            mWorkAdapter.addAll(userCollectWorkList.getContent());

                            //刷新之后显示
                            me_favorites_image_ly.setVisibility(View.GONE);
                            me_favorites_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 用户删除工作收藏列表
     * @param type_id
     */
    public void HttpDeleteUserWorlCollectad(String type_id) {

        // type=2 removes a job favourite. content_id carries the id passed in from the row.
        OkGo.get(MyApplication.URL + "member/usercollectdelete?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&type=2&content_id=" + type_id)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Object str = JSON.parseObject(s).get("content");
                        Object message = JSON.parseObject(s).get("message");
                        // The reply is parsed three times, once per field read. The "message"
                        // value is not used below.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // A removal counts as done only when "error" is 0 and "content" is an
                        // empty string; then the list is cleared and page 1 is requested
                        // again so the removed row disappears. An "error" of 1 shows the failure
                        // toast, and any other reply is ignored.
                        if (error == 0 && str.equals("")) {
                            //删除成功后刷新整个页面
                            mWorkAdapter.clear();
                            // Paging starts over from page 1 after clearing, as on pull-down.
                            page = 1;
                            HttpUserCollectWorkList(page);
                            Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else if (error == 1) { //删除失败
                            Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 用户删除简历收藏列表
     * @param type_id
     */
    public void HttpDeleteUserCollectad(String type_id) {

        // type=1 removes a talent favourite by its content id.
        OkGo.get(MyApplication.URL + "member/usercollectdelete?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&type=1&content_id=" + type_id)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Object str = JSON.parseObject(s).get("content");
                        // Only "content" and "error" are read here. Unlike the job removal, this
                        // reply's message is not parsed.
                        Integer error = JSON.parseObject(s).getInteger("error");
                        // Same success rule as removing a work favourite: "error" 0 with an empty
                        // "content" clears the talent list and reloads from page 1, and
                        // "error" 1 shows the failure toast.
                        if (error == 0 && str.equals("")) {
                            //删除成功后刷新整个页面
                            mAdapter.clear();
                            page = 1;
                            HttpUserCollectList(page);
                            Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else if (error == 1) { //删除失败
                            Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 投递工作
     * @param work_id
     */
    public void HttpUserSendAdd(String work_id) {

        // Sends an application for the job with this job_id, using the same user id and token
        // parameters as the list requests.
        OkGo.get(MyApplication.URL + "member/usersendadd?user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "") + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "") + "&job_id=" + work_id)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // The server's message is shown whatever the result. The job list is then
                        // cleared and reloaded from page 1.
                        userSendAdd = gson.fromJson(s, UserSendAdd.class);
                        Toast.makeText(getActivity(), userSendAdd.getMessage(), Toast.LENGTH_SHORT).show();

                        //投递后刷新整个页面
                        mWorkAdapter.clear();
                        page = 1;
                        HttpUserCollectWorkList(page);
                    }
                });
    }

    //实现AsyncTask 上拉加载的收藏人才
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        // 后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The pull only adds a two-second delay on a worker thread. The request itself is
                // sent from onPostExecute on the main thread, and the null result is ignored.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Moves to the next page before requesting it. For example, with page 2 loaded, page
            // becomes 3 and its rows are appended.
            page++;
            HttpUserCollectList(page);
            // Ends the pull indicator as soon as the request is sent, not when its reply arrives.
            me_favorites_list.onRefreshComplete();

        }
    }

    //实现AsyncTask 下拉刷新的收藏人才
    private class TalentsRefreshGetDataTask extends AsyncTask<Void, Void, String> {
        // 后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Pull-down on talents resets to page 1 and empties the adapter before requesting, so
            // the reply replaces the rows instead of adding to them.
            page = 1;
            mAdapter.clear();
            HttpUserCollectList(page);
            me_favorites_list.onRefreshComplete();
        }
    }

    //实现AsyncTask 下拉刷新的收藏工作
    private class WorkRefreshGetDataTask extends AsyncTask<Void, Void, String> {
        // 后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Pull-down on jobs follows the same reset, clear and request order as the talent
            // refresh.
            page = 1;
            mWorkAdapter.clear();
            HttpUserCollectWorkList(page);
            me_favorites_list.onRefreshComplete();
        }
    }

    //实现AsyncTask 上拉加载的收藏工作
    private class WorkGetDataTask extends AsyncTask<Void, Void, String> {
        // 后台处理部分
        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Pull-up on jobs raises the shared page counter and appends the next page to the work
            // list.
            page++;
            HttpUserCollectWorkList(page);
            me_favorites_list.onRefreshComplete();

        }
    }

}
