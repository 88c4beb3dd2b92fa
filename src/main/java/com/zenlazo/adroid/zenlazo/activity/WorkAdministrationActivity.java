/*
 * Shows the logged-in employer's own job postings in a grid, with links to release a new job and
 * to open each job's details. The list is fetched with the stored user_id and token. The response
 * is read twice: fastjson checks error, message and content, and Gson parses it into CompanyJob
 * for the adapter. companyJob is the one source that both the adapter and the item-click handler
 * read. The request runs from init during onCreate and again from every onResume. Leaving by the
 * title's left button or the back key sets result code 1 before finishing.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.adapter.WorkAdminAdapter;
import com.zenlazo.adroid.zenlazo.entity.CompanyJob;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用人单位，工作管理
 */

public class WorkAdministrationActivity extends Activity {

	private RelativeLayout work_admin_release;
	private GridView work_admin_gv;
	private TitleView titleView;
	private WorkAdminAdapter    adminAdapter;
	/**
	 * Last parsed list. It is null whenever the grid has no adapter, and grid positions index its
	 * content list.
	 */
	private CompanyJob   companyJob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_administration_activity);
		// Listeners are attached only after init, because the fields they are set on stay null
		// until init looks the views up.
		init();
		work_admin_release.setOnClickListener(releaseClickLis);
		work_admin_gv.setOnItemClickListener(gvClickLis);
		titleView.setOnLeftClickListenter(leftClickLis);
	}

	public void init(){
		work_admin_release = (RelativeLayout)findViewById(R.id.work_admin_release);
		work_admin_gv = (GridView)findViewById(R.id.work_admin_gv);
		titleView = (TitleView)findViewById(R.id.view_title);
		HttpWork();
	}


	public void HttpWork(){
		OkGo.<String>get(MyApplication.URL+"job/customerjoblist?user_id="+ PreferenceUtils.getPrefString(this, "user_id", "")+"&token="+PreferenceUtils.getPrefString(this, "token", ""))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s,  Call call, Response response) {
						Gson gson=new Gson();
						Object content=JSON.parseObject(s).get("content");
						Object message=JSON.parseObject(s).get("message");
						Integer error=JSON.parseObject(s).getInteger("error");

						// An error value of 1 is treated as a rejected login. The server message
						// is shown, the login screen opens and this screen closes, and the return
						// skips any list update.
						if (error==1)
						{
							Toast.makeText(WorkAdministrationActivity.this,message.toString(),Toast.LENGTH_SHORT).show();
							Intent intent=new Intent(WorkAdministrationActivity.this,LoginHomeActivity.class);
							startActivity(intent);
							finish();
							return;
						}else {
							// An empty or absent content clears any earlier adapter, so the grid
							// shows no stale list.
							if (content != null && !content.equals("")) {
								companyJob=gson.fromJson(s, CompanyJob.class);
								adminAdapter=new WorkAdminAdapter(WorkAdministrationActivity.this,companyJob.getContent());
								work_admin_gv.setAdapter(adminAdapter);
							} else {
								companyJob=null;
								adminAdapter=null;
								work_admin_gv.setAdapter(null);
							}
						}
					}
				});
	}
	@Override
	protected void onResume() {
		// Refetching on each resume lets a job released in ReleaseWorkActivity appear when the
		// user comes back. Together with the call in init, the first display makes two requests.
		HttpWork();
		super.onResume();
	}

	/**
	 * 左侧标题点击事件
	 */
	View.OnClickListener leftClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent =new Intent();
			// Result code 1 with an empty intent, the same result the back key sends.
			WorkAdministrationActivity.this.setResult(1,intent);
			finish();
		}
	};

	/**
	 * 工作发布点击事件
	 */
	View.OnClickListener releaseClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(WorkAdministrationActivity.this,ReleaseWorkActivity.class);
			intent.putExtra("xianshi","1");
			startActivity(intent);
		}
	};

	/**
	 * gridview item点击事件
	 */
	AdapterView.OnItemClickListener gvClickLis=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent(WorkAdministrationActivity.this,CompanyWorkDetailsActivity.class);
			// position indexes companyJob's content, the same list given to the adapter, so grid
			// cells and data line up. All five extras come from that one entry.
			intent.putExtra("job_id",companyJob.getContent().get(position).getJob_id());
			intent.putExtra("Company_id",companyJob.getContent().get(position).getCompany_id());
			intent.putExtra("click_count",companyJob.getContent().get(position).getView_count());
			intent.putExtra("follow_count",companyJob.getContent().get(position).getChat_count());
			intent.putExtra("share_count",companyJob.getContent().get(position).getShare_count());
			startActivity(intent);
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled here; repeats go to the superclass
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
			Intent intent =new Intent();
			WorkAdministrationActivity.this.setResult(1,intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
