/*
 * Shows a project's details together with the logged-in user's company profile and that company's
 * job list; each job opens its own details screen. The project id comes from the launching
 * intent's project_id extra, while the company id comes from the saved company_id preference, not
 * from the intent. onCreate starts three independent GET requests right after init. Each callback
 * parses its own response with Gson and fills only its own views, so the requests may finish in
 * any order. Parsed responses are kept in fields, and the job list field is what the item-click
 * handler reads.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkCompanyOpportunityAdapter;
import com.zenlazo.adroid.zenlazo.entity.WorkCompangProjectDetails;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyHomePage;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyOpportunity;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用人单位项目详情
 */

public class WorkCompangProjectDetailsActivity extends Activity {
	private TextView             work_Project_details_name,work_Project_details_start,work_Project_details_end,work_Project_details_type,
			                     work_Project_details_content,work_Project_details_introduce,work_Project_details_CompanyName,
			                     work_Project_details_industry,work_Project_details_CompanyType,work_Project_details_scale;
	private ImageView            work_Project_details_img;
	private ListView             listView;
	private TitleView titleView;
	private WorkCompangProjectDetails    projectDetails;
	private WorkCompanyHomePage          workCompanyHomePage;
	/**
	 * Set only when the job list response has content, which is also the only case where the list
	 * is visible, so item clicks read a filled value.
	 */
	private WorkCompanyOpportunity       workCompanyOpporyunity;
	private LinearLayout         work_Project_details_ly,work_Project_details_item_ly;
	private WorkCompanyOpportunityAdapter    opportunityAdapter;
	private String               project_id,com_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_compang_project_details_layout);
		project_id=getIntent().getStringExtra("project_id");
		// The company shown is the stored one, so every project opened here is paired with the
		// current user's own company data and jobs.
		com_id= PreferenceUtils.getPrefString(this,"company_id","");
		// init must run before the requests and listener calls, because they write to or attach to
		// the views it looks up.
		init();
		HttpWorkProjectDetails();
		HttpWorkCompanyDetails();
		HttpWorkOpportunity();
		listView.setOnItemClickListener(listlickListener);
		titleView.setOnLeftClickListenter(leftClickLis);
	}

	private void init(){
		//data
		work_Project_details_name=(TextView)findViewById(R.id.work_Project_details_name);
		work_Project_details_start=(TextView)findViewById(R.id.work_Project_details_start);
		work_Project_details_end=(TextView)findViewById(R.id.work_Project_details_end);
		work_Project_details_type=(TextView)findViewById(R.id.work_Project_details_type);
		work_Project_details_content=(TextView)findViewById(R.id.work_Project_details_content);
		work_Project_details_introduce=(TextView)findViewById(R.id.work_Project_details_introduce);

		//comapnydata
		work_Project_details_img=(ImageView)findViewById(R.id.work_Project_details_img);
		work_Project_details_CompanyName=(TextView)findViewById(R.id.work_Project_details_CompanyName);
		work_Project_details_industry=(TextView)findViewById(R.id.work_Project_details_industry);
		work_Project_details_CompanyType=(TextView)findViewById(R.id.work_Project_details_CompanyType);
		work_Project_details_scale=(TextView)findViewById(R.id.work_Project_details_scale);

		//list
		listView=(ListView)findViewById(R.id.work_Project_details_list);

		//介绍
		work_Project_details_ly=(LinearLayout)findViewById(R.id.work_Project_details_ly);
		work_Project_details_item_ly=(LinearLayout)findViewById(R.id.work_Project_details_item_ly);
		titleView=(TitleView)findViewById(R.id.view_title);
	}

	/**
	 * The response's content object supplies the name, start and end dates, catalog name and tag
	 * name. Each is set directly into its TextView.
	 */
	public void HttpWorkProjectDetails(){
		OkGo.<String>get(MyApplication.URL+"project/projectdetail?id="+project_id)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s,  Call call, Response response) {
						Gson gson=new Gson();
						projectDetails=gson.fromJson(s, WorkCompangProjectDetails.class);
						work_Project_details_name.setText(projectDetails.getContent().getProject_name());
						work_Project_details_start.setText(projectDetails.getContent().getStart_date());
						work_Project_details_end.setText(projectDetails.getContent().getEnd_date());
						work_Project_details_type.setText(projectDetails.getContent().getCatalog_name());
						work_Project_details_content.setText(projectDetails.getContent().getTag_name());
						// An empty or missing description hides both the introduction block and
						// its item layout.
						if (projectDetails.getContent().getProject_desc() == null || projectDetails.getContent().getProject_desc().equals(""))
						{
							work_Project_details_ly.setVisibility(View.GONE);
							work_Project_details_item_ly.setVisibility(View.GONE);
						}else {
							work_Project_details_introduce.setText(projectDetails.getContent().getProject_desc());
						}
					}
				});
	}

	public void HttpWorkCompanyDetails(){
		// Queries by the stored company_id rather than by anything taken from the project
		// response.
		OkGo.<String>get(MyApplication.URL+"company/companydetail?id="+com_id)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s,  Call call, Response response) {
						Gson gson=new Gson();
						workCompanyHomePage=gson.fromJson(s, WorkCompanyHomePage.class);
						// Options are built for each response. The loading and failure images are
						// the same resource, and loaded images are cached both in memory and on
						// disk.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
								.showImageOnFail(R.mipmap.zenlazo_four) // 设置图片Uri为空或是错误的时候显示的图片
								.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
								.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
								.bitmapConfig(Bitmap.Config.RGB_565)
								.build(); // 创建配置过的DisplayImageOption对象
						// The logo URL loads asynchronously into the image view, while the short
						// name, industry, type and size names fill their text fields right away.
						ImageLoader.getInstance().displayImage(workCompanyHomePage.getContent().getLogo(),work_Project_details_img,options);
						work_Project_details_CompanyName.setText(workCompanyHomePage.getContent().getShort_name());
						work_Project_details_industry.setText(workCompanyHomePage.getContent().getIndustry_name());
						work_Project_details_CompanyType.setText(workCompanyHomePage.getContent().getType_name());
						work_Project_details_scale.setText(workCompanyHomePage.getContent().getSize_name());
					}
				});
	}

	public void HttpWorkOpportunity(){
		OkGo.<String>get(MyApplication.URL+"job/companyjoblist?id="+com_id)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s,  Call call, Response response) {
						Gson gson=new Gson();
						Object content=JSON.parseObject(s).get("content");
						// fastjson checks the raw content first: if it is absent or an empty
						// string, the list is hidden. Gson builds WorkCompanyOpportunity only when
						// there are entries to show.
						if (content == null || content.equals("")) {
							listView.setVisibility(View.GONE);
						}else {
							workCompanyOpporyunity=gson.fromJson(s, WorkCompanyOpportunity.class);
							// A divider height of 0 removes the gap between rows.
							listView.setDividerHeight(0);
							opportunityAdapter=new WorkCompanyOpportunityAdapter(WorkCompangProjectDetailsActivity.this,workCompanyOpporyunity.getContent());
							listView.setAdapter(opportunityAdapter);
							// Visibility is set explicitly, so the list shows whatever its initial
							// visibility in the layout.
							listView.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * 左侧标题点击事件
	 */
	View.OnClickListener leftClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishes without setting a result.
			finish();
		}
	};

	/**
	 * listview item点击事件
	 */
	AdapterView.OnItemClickListener listlickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent();
			// position indexes the same content list the adapter received. The job and company ids
			// go to WorkDetailsActivity under work_id and company_id.
			intent.putExtra("work_id",workCompanyOpporyunity.getContent().get(position).getJob_id());
			intent.putExtra("company_id",workCompanyOpporyunity.getContent().get(position).getCompany_id());
			intent.setClass(WorkCompangProjectDetailsActivity.this,WorkDetailsActivity.class);
			startActivity(intent);
		}
	};
}
