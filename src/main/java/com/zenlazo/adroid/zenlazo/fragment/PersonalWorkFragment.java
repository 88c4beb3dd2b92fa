/*
 * Shows a paged list of job postings from the member/userfindjob endpoint, for one class id and
 * one filter passed in the arguments Bundle. onViewCreated reads the arguments, requests page 1,
 * and then builds the adapter and the pull-to-refresh listener. Each refresh gesture starts a task
 * that waits two seconds in the background, then on the main thread changes the shared page
 * counter and calls HttpUserFindJob. The response callback appends rows to the adapter. When the
 * content field is empty, the isPass flag chooses between a toast and the empty-state image.
 * Tapping a row opens one of two detail screens, chosen by the row's announce flag.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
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
import com.zenlazo.adroid.zenlazo.activity.AnnounceDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.UserFindJob;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalWorkFragment extends Fragment {
    private PullToRefreshListView home_work_intention_list;
    private QuickAdapter<UserFindJob.ContentBean> mAdapter;
    /**
     * Next page to request. It starts at 1, each pull-up adds one just before its request, and
     * each pull-down resets it to 1, so after two pull-ups the request asks for page 3.
     */
    private int page=1;
    /**
     * Holds the last parsed response; only its content list is read, right after parsing.
     */
    private UserFindJob findJob;
    /**
     * Read only when a response has empty content: true gives a toast, false gives the empty-state
     * image.
     */
    private boolean isPass=false;
    /**
     * Both are set once in onViewCreated and reused for every page request; type is sent as the
     * filter query parameter.
     */
    private String classIds,type;
    /**
     * rersonal_fragme_ly and rersonal_fragme_no are toggled opposite each other: rows show the
     * first, and an empty first page shows the second.
     */
    private LinearLayout rersonal_fragme_ly;
    private ImageView rersonal_fragme_no;

    /**
     * onViewCreated reads these values back under the same "classId" and "type" keys, so the key
     * strings here and there must match.
     */
    public static PersonalWorkFragment newInstance(String contextClassification,String types){
        Bundle bundle=new Bundle();
        bundle.putString("classId", contextClassification);
        bundle.putString("type", types);
        PersonalWorkFragment fragment=new PersonalWorkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a parent container no view is created, so onViewCreated is not called and no
        // request is sent.
        if (container==null){
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.rersonal_work_fragment,container,false);
        rersonal_fragme_ly=(LinearLayout)view.findViewById(R.id.rersonal_fragme_ly);
        rersonal_fragme_no=(ImageView)view.findViewById(R.id.rersonal_fragme_no);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        home_work_intention_list=(PullToRefreshListView)view.findViewById(R.id.home_work_intention_list);
        // getArguments() must not be null here, which holds when the fragment was built through
        // newInstance.
        classIds=getArguments().getString("classId");
        type=getArguments().getString("type");

        initIndicator();

        // The request is asynchronous, and its callback adds rows to mAdapter, which is assigned
        // just below.
        HttpUserFindJob(classIds,page);

        // Row views are recycled, so each bind sets every field, including the badge visibility,
        // for the current item.
        mAdapter=new QuickAdapter<UserFindJob.ContentBean>(getActivity(), R.layout.work_recomment_item_fragment) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserFindJob.ContentBean item) {
                Yuanxing work_hotlist_img =(Yuanxing)helper.getView(R.id.work_hotlist_img);//头像
                TextView work_hotlist_name = helper.getView(R.id.work_hotlist_name);//岗位
                TextView work_hotlist_time = helper.getView(R.id.work_hotlist_time);//时间
                TextView work_hotlist_gongsi = helper.getView(R.id.work_hotlist_gongsi);//公司
                TextView work_hotlist_salary = helper.getView(R.id.work_hotlist_salary);//薪酬
                TextView work_hotlist_tvposition = helper.getView(R.id.work_hotlist_tvposition);//地区
                TextView work_hotlist_tveducation = helper.getView(R.id.work_hotlist_tveducation);//学历
                TextView work_hotlist_tvexperience = helper.getView(R.id.work_hotlist_tvexperience);//经验
                TextView work_hotlist_tvgender = helper.getView(R.id.work_hotlist_tvgender);//性别
                TextView work_hotlist_industry =helper.getView(R.id.work_hotlist_industry); //所属行业
                TextView work_hotlist_type = helper.getView(R.id.work_hotlist_type); //所属性质
                TextView work_hotlist_scale =helper.getView(R.id.work_hotlist_scale);  //公司规模
                ImageView work_recommend_vip = helper.getView(R.id.work_recommend_vip);//是否认证
                LinearLayout work_recommend_ly=helper.getView(R.id.work_recommend_ly);

                // The placeholder shows both while loading and on failure; RGB_565 stores 2 bytes
                // per pixel instead of 4.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.zenlazo_four)//加载时显示的画面
                        .showImageOnFail(R.mipmap.zenlazo_four)//加载失败显示的画面
                        .cacheInMemory(true)//内存缓存
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)//图片格式，这可以有效减少图像的内存消耗
                        .build();
                //使用imageload异步加载图片
                ImageLoader.getInstance().displayImage(item.getLogo(), work_hotlist_img, options);//异步
                work_hotlist_name.setText(item.getJob_name());
                work_hotlist_time.setText(item.getUpdate_time());
                work_hotlist_gongsi.setText(item.getFull_name());
                work_hotlist_salary.setText(item.getSalary_name());
                work_hotlist_industry.setText(item.getIndustry_name());
                work_hotlist_type.setText(item.getType_name());
                work_hotlist_scale.setText(item.getSize_name());

                work_hotlist_tvposition.setText(item.getCity_name());
                work_hotlist_tveducation.setText(item.getDegree_name());
                work_hotlist_tvexperience.setText(item.getExper_name());
                work_hotlist_tvgender.setText(item.getSex_name());
                // getIs_auth() must not be null. Only "1" shows the badge, and any other value
                // hides it, which also clears a badge left over from a recycled row.
                if (item.getIs_auth().equals("1")){
                    work_recommend_vip.setVisibility(View.VISIBLE);
                }else {
                    work_recommend_vip.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so a recycled row opens the item it now
                // shows.
                work_recommend_ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "0" opens the job details screen with the job id and company id, "1"
                        // opens the announcement screen with only the job id, and any other value
                        // does nothing. A null flag throws here.
                        if (item.getIs_announce().equals("0")){
                            Intent intent=new Intent(getActivity(),WorkDetailsActivity.class);
                            intent.putExtra("work_id", item.getJob_id());
                            intent.putExtra("company_id",item.getCompany_id());
                            context.startActivity(intent);
                        }else if(item.getIs_announce().equals("1")){
                            Intent intent=new Intent(getActivity(),AnnounceDetailsActivity.class);
                            intent.putExtra("jobId",item.getJob_id());
                            context.startActivity(intent);
                        }

                    }
                });
            }
        };
        home_work_intention_list.setAdapter(mAdapter);
        // OnRefreshListener2 has separate callbacks for the two pull directions, so each direction
        // starts its own task.
        home_work_intention_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Shows the time of this pull, with date and time abbreviated, as the header's
                // last-updated text.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new PersonalWorkFragment.OnPullDownToRefreshGetDataTask().execute();
            }

            // 加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // From here on, an empty response means the end of paging and shows a toast
                // instead of the empty-state image. A pull-down clears this flag again, so an empty
                // first page shows the image.
                isPass=true;
                // page is not changed here; GetDataTask advances it after its delay.
                new PersonalWorkFragment.GetDataTask().execute();
            }
        });
    }

    /**
     * getLoadingLayoutProxy(true, false) selects the header used by pull-down, and (false, true)
     * selects the footer used by pull-up, so each can have its own texts.
     */
    private void initIndicator() {
        ILoadingLayout startLabels = home_work_intention_list
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
        startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = home_work_intention_list.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("你可劲拉，拉...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("好嘞，正在加载...");// 加载时
        endLabels.setReleaseLabel("你敢放，我就敢加载...");// 上拉达到一定距离时，显示的提示
    }

    //获取岗位列表
    public void HttpUserFindJob(String id,int page){
        // The stored user id and token default to empty strings when absent, and every value is
        // appended to the query string as it is.
        OkGo.get(MyApplication.URL + "member/userfindjob?"
                + "user_id=" + PreferenceUtils.getPrefString(getActivity(), "user_id", "")
                + "&token=" + PreferenceUtils.getPrefString(getActivity(), "token", "")
                + "&id="+id
                +"&filter="+type
                + "&page=" +String.valueOf(page)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If the fragment was detached before the reply arrived, getActivity() is null and
                // the response is dropped before any view is touched.
                if (getActivity()==null){
                    return;
                }
                Gson gson=new Gson();
                // The body is parsed loosely first, only to test content, and is mapped into
                // UserFindJob only when content holds something. For example, {"content":""} or a
                // body with no content key takes the else branch.
                JSONObject msgObj = JSON.parseObject(s);
                Object content =   msgObj.get("content");
                if (content!=null && !content.equals("")){
                    findJob=gson.fromJson(s,UserFindJob.class);
                    // addAll appends, so rows build up across pages until a pull-down clears the
                    // adapter.
                    mAdapter.addAll(findJob.getContent());
                    rersonal_fragme_ly.setVisibility(View.VISIBLE);
                    rersonal_fragme_no.setVisibility(View.GONE);
                }else {
                    if (isPass==true){
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }else {
                        rersonal_fragme_ly.setVisibility(View.GONE);
                        rersonal_fragme_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Pull-up task: it sleeps two seconds off the main thread, then on the main thread advances
     * page and requests it. onRefreshComplete stops the footer spinner right after the request is
     * sent, not when the reply arrives.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupt only ends the wait early, and onPostExecute still runs afterwards.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A detached fragment skips the request, leaves page unchanged and does not stop the
            // spinner.
            if (getActivity()==null){
                return;
            }
            // The increment comes before the request, so from page 1 the first pull-up asks for
            // page 2.
            page++;
            HttpUserFindJob(classIds,page);
            home_work_intention_list.onRefreshComplete();
        }
    }

    /**
     * Pull-down task: it has the same two-second wait, then restarts the list from page 1.
     */
    private class OnPullDownToRefreshGetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity()==null){
                return;
            }
            // 清空列表，从第一页重新加载
            page = 1;
            isPass=false;
            // The adapter is emptied before the request, so the page-1 rows replace the old list
            // instead of following it. If page 1 comes back empty, the list stays empty and the
            // image shows.
            mAdapter.clear();
            HttpUserFindJob(classIds,page);
            home_work_intention_list.onRefreshComplete();
        }
    }
}
