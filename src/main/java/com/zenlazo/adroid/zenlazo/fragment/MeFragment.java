/*
 * Shows the signed-in user's profile page and links to the app's other personal screens. Loading
 * runs as a chain of three GET requests, each keyed by the stored user_id and token: the theme
 * image, then the user info, then the report counters, and each success starts the next request. A
 * modal loading dialog stays up while the chain runs, and the page content is made visible only
 * after the last request succeeds. Click listeners open other activities, and the ones that need
 * user data do nothing until userInfo has loaded. onResume starts the chain again whenever
 * credentials are stored.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MainActivity;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ManagementActivity;
import com.zenlazo.adroid.zenlazo.activity.MatchManageActivity;
import com.zenlazo.adroid.zenlazo.activity.MeAuthenticationActivity;
import com.zenlazo.adroid.zenlazo.activity.MeEditResumeActivity;
import com.zenlazo.adroid.zenlazo.activity.MeFavoritesActivity;
import com.zenlazo.adroid.zenlazo.activity.MeIntegralActivity;
import com.zenlazo.adroid.zenlazo.activity.MeSettingActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgLatelyContactCompanyActivity;
import com.zenlazo.adroid.zenlazo.activity.MsgResumeStateActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedFirstStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyJobWantedThirdStepActivity;
import com.zenlazo.adroid.zenlazo.activity.MyYunMoneyActivity;
import com.zenlazo.adroid.zenlazo.activity.NoticeActivity;
import com.zenlazo.adroid.zenlazo.activity.PeivacySettingActivity;
import com.zenlazo.adroid.zenlazo.activity.UserCourseListActivity;
import com.zenlazo.adroid.zenlazo.activity.UserVideoListActivity;
import com.zenlazo.adroid.zenlazo.activity.WorksAlbumActivity;
import com.zenlazo.adroid.zenlazo.dialog.LoadingDialog;
import com.zenlazo.adroid.zenlazo.entity.MeUserThemeUrl;
import com.zenlazo.adroid.zenlazo.entity.UserInfo;
import com.zenlazo.adroid.zenlazo.entity.UserReport;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fields hold the bound views and the parsed responses that the chained callbacks and click
 * listeners share; they stay set for as long as the cached rootView lives.
 */
public class MeFragment extends Fragment {

	private Yuanxing me_item_imageRound;
	private TextView me_Name,me_Vip,me_point;
	private ImageView me_right_img,me_backgroud,me_fragment_back;
	private TextView me_popularity_number,me_collection_number,me_share_number,me_resume_number;
	private RelativeLayout me_phone_rl,me_resume_rl,me_setting_rl,me_company_integral_rl,me_video_rl;
	private ImageView me_fragment_vip;
	private LinearLayout mf_fragment_inbox,me_fragment_chat,me_fragment_favorites,me_Name_rl;
	private RelativeLayout company_authentication_rl,me_fragment_privacy_ly;
	/**
	 * Refreshed in onCreateView and onResume to decide whether to load; the request methods read
	 * the preferences again themselves instead of using these fields.
	 */
	private String user_id,token;
	/**
	 * Created once together with the root view; each request callback dismisses it on its failure
	 * or empty-content path.
	 */
	private LoadingDialog dialog;
	/**
	 * Stays null until HttpUser parses a response with non-empty content; the guarded listeners
	 * and HttpReport read it.
	 */
	private UserInfo userInfo;
	private UserReport userReport;
	/**
	 * Cached so the fragment keeps one view tree and one set of bound fields across repeated
	 * onCreateView calls.
	 */
	private View rootView;
	/**
	 * The hosting activity, captured once; it is used to start activities and is passed to
	 * HttpUser as the preference context.
	 */
	private Context con;
	private ScrollView me_fragemnt_scrollview;
	private RelativeLayout me_fragment_rl;
	private TextView me_company_integral_number;
	private View me_fragment_jianli;
	private RelativeLayout me_yunMoney_rl,me_fragment_activity_management_rl,me_fragment_activity_match_manage_rl,me_fragment_activity_user_course_rl;
	private TextView me_yunMoney_number;
	/**
	 * Holds the parsed theme response; only its theme URL is read.
	 */
	private MeUserThemeUrl themeUrl;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// The view is inflated, bound and wired only on the first call; later calls return the
		// same tree with its data already shown.
		if (rootView == null) {
			con=getActivity();
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.me_fragment, container, false);
			// init binds the views and also starts the first request, so the dialog assigned just
			// after it must exist before any of that request's callbacks run.
			init();
			dialog =new LoadingDialog(getActivity());
			dialog.setCanceledOnTouchOutside(false);
			// The loading dialog is dismissed in HttpReport once the request chain succeeds, or
			// wherever the chain stops early. Until then the dialog blocks touches outside it.
			dialog.show();
			// An empty default means a missing value compares equal to "", which is what the check
			// below relies on.
			user_id= PreferenceUtils.getPrefString(getContext(),"user_id","");
			token= PreferenceUtils.getPrefString(getContext(),"token","");
			// Without a stored user_id or token, the dialog is closed at once. The click listeners
			// are still attached so they work after a later login.
			if (user_id.equals("") || token.equals("")){
				dialog.dismiss();
			}
			me_Name_rl.setOnClickListener(meNameClickLis);
			me_right_img.setOnClickListener(RightImgClickLis);
			me_phone_rl.setOnClickListener(mePhoneClickLis);
			me_resume_rl.setOnClickListener(myResumeClickLis);
			me_setting_rl.setOnClickListener(mySettingClickLis);
			me_fragment_back.setOnClickListener(backClickLis);
			me_company_integral_rl.setOnClickListener(integralClickLis);
			mf_fragment_inbox.setOnClickListener(inboxClickLis);
			me_fragment_chat.setOnClickListener(chatClickLis);
			me_fragment_favorites.setOnClickListener(favoritesClickLis);
			company_authentication_rl.setOnClickListener(authenticationClickLis);
			me_fragment_privacy_ly.setOnClickListener(privacyClickLis);
			me_video_rl.setOnClickListener(videoClickLis);
			me_fragment_activity_management_rl.setOnClickListener(managementClickLis);
			me_fragment_activity_match_manage_rl.setOnClickListener(matchManageClickLis);
			me_yunMoney_rl.setOnClickListener(moneyClickLis);
			me_fragment_activity_user_course_rl.setOnClickListener(courseClickLis);
		}
		// A cached view may still be attached to its old container, and adding a view that already
		// has a parent throws IllegalStateException, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null){
			parent.removeView(rootView);
		}
		return rootView;
	}



	/**
	 * Binds every view field from rootView and then starts the request chain, so it must run only
	 * after rootView has been inflated.
	 */
	public void init(){
		me_Name = (TextView) rootView.findViewById(R.id.me_Name);//名称
		me_right_img = (ImageView) rootView.findViewById(R.id.me_right_img);//设置
		me_backgroud = (ImageView) rootView.findViewById(R.id.me_backgroud);//背影
		me_item_imageRound = (Yuanxing)rootView.findViewById(R.id.me_item_imageRound);//头像
		me_Vip = (TextView) rootView.findViewById(R.id.me_Vip);//Vip身份
		me_point = (TextView) rootView.findViewById(R.id.me_point);//积分
		me_popularity_number= (TextView) rootView.findViewById(R.id.me_popularity_number);//人气数量
		me_collection_number = (TextView) rootView.findViewById(R.id.me_collection_number);//收藏数量
		me_share_number = (TextView) rootView.findViewById(R.id.me_share_number);//分享数量
		me_resume_number = (TextView) rootView.findViewById(R.id.me_resume_number);//简历数量
		me_phone_rl = (RelativeLayout) rootView.findViewById(R.id.me_phone_rl);//手机相册
		me_resume_rl = (RelativeLayout) rootView.findViewById(R.id.me_resume_rl);//我的简历
		me_setting_rl = (RelativeLayout)rootView.findViewById(R.id.me_setting_rl);//设置
		me_company_integral_rl = (RelativeLayout) rootView.findViewById(R.id.me_company_integral_rl);//云币积分
		me_company_integral_number=(TextView)rootView.findViewById(R.id.me_company_integral_number);//积分
		me_fragment_back = (ImageView) rootView.findViewById(R.id.me_fragment_back);//通知
		mf_fragment_inbox = (LinearLayout) rootView.findViewById(R.id.mf_fragment_inbox);//收件箱
		me_fragment_chat = (LinearLayout) rootView.findViewById(R.id.me_fragment_chat);//聊天
		me_fragment_favorites = (LinearLayout) rootView.findViewById(R.id.me_fragment_favorites);//收藏
		company_authentication_rl = (RelativeLayout) rootView.findViewById(R.id.company_authentication_rl);//公司认证
		me_Name_rl = (LinearLayout) rootView.findViewById(R.id.me_Name_rl);//名字
		me_fragment_vip = (ImageView) rootView.findViewById(R.id.me_fragment_vip);//VIP
		// Kept as a plain View because only its visibility is changed, in HttpReport.
		me_fragment_jianli = rootView.findViewById(R.id.me_fragment_jianli);//简历视图
		me_fragment_privacy_ly = (RelativeLayout) rootView.findViewById(R.id.me_fragment_privacy_ly);//隐私设置
		me_video_rl = (RelativeLayout) rootView.findViewById(R.id.me_video_rl);//视频简历
		// This scroll view and me_fragment_rl are made visible only by HttpReport at the end of a
		// successful chain.
		me_fragemnt_scrollview = (ScrollView) rootView.findViewById(R.id.me_fragemnt_scrollview);
		me_fragment_rl = (RelativeLayout) rootView.findViewById(R.id.me_fragment_rl);
		me_yunMoney_rl = (RelativeLayout) rootView.findViewById(R.id.me_yunMoney_rl);//云币
		me_yunMoney_number = (TextView) rootView.findViewById(R.id.me_yunMoney_number);
		me_fragment_activity_management_rl = (RelativeLayout) rootView.findViewById(R.id.me_fragment_activity_management_rl);
		me_fragment_activity_match_manage_rl = (RelativeLayout) rootView.findViewById(R.id.me_fragment_activity_match_manage_rl);
		me_fragment_activity_user_course_rl = (RelativeLayout)rootView.findViewById(R.id.me_fragment_activity_user_course_rl);
		// Starting the chain here covers the first display; onResume also starts it whenever a
		// user_id and token are stored.
		HttpBackGroudImg();
	}

	/**
	 * Opens NoticeActivity with no extras; it is wired to the me_fragment_back image.
	 */
	View.OnClickListener backClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(),NoticeActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener inboxClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent =new Intent(getContext(), MsgResumeStateActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener chatClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent =new Intent(getContext(), MsgLatelyContactCompanyActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener favoritesClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(), MeFavoritesActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * userInfo is set only after HttpUser succeeds. Clicking this before then does nothing.
	 */
	View.OnClickListener integralClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (userInfo==null){
				return;
			}
			Intent intent = new Intent(getContext(), MeIntegralActivity.class);
			// String.valueOf turns the point value into the String extra the target reads, for
			// example 120 becomes "120".
			intent.putExtra("point",String.valueOf(userInfo.getContent().getPoint()));
			startActivity(intent);
		}
	};

	/**
	 * Behaves exactly like mySettingClickLis: it opens MeSettingActivity with the version from
	 * userInfo.
	 */
	View.OnClickListener RightImgClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (userInfo==null){
				return;
			}
			Intent intent=new Intent(getContext(), MeSettingActivity.class);
			intent.putExtra("version",userInfo.getContent().getVersion());
			startActivity(intent);
		}
	};

	View.OnClickListener mePhoneClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(), WorksAlbumActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener videoClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses con rather than getContext(); both refer to the hosting activity while the
			// fragment is attached.
			Intent intent = new Intent(con, UserVideoListActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener meNameClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the same MeEditResumeActivity as myResumeClickLis, with no extras.
			Intent intent =new Intent(getContext(), MeEditResumeActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener myResumeClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent =new Intent(getContext(), MeEditResumeActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener authenticationClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getContext(), MeAuthenticationActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener mySettingClickLis=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (userInfo==null){
				return;
			}
			Intent intent=new Intent(getContext(), MeSettingActivity.class);
			intent.putExtra("version",userInfo.getContent().getVersion());
			startActivity(intent);
		}
	};

	View.OnClickListener privacyClickLis= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (userInfo==null){
				return;
			}
			// Passes both privacy flags from the loaded user info, so the settings screen opens
			// showing the current values.
			Intent intent = new Intent(con, PeivacySettingActivity.class);
			intent.putExtra("display_status",userInfo.getContent().getDisplay_status());
			intent.putExtra("contact_status",userInfo.getContent().getContact_status());
			startActivity(intent);
		}
	};
	View.OnClickListener managementClickLis= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(con, ManagementActivity.class);
			startActivity(intent);
		}
	};
	View.OnClickListener matchManageClickLis= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(con, MatchManageActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener moneyClickLis= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (userInfo==null){
				return;
			}
			Intent intent = new Intent(con, MyYunMoneyActivity.class);
			// Passes the loaded amount so the money screen can show the balance without fetching
			// it first.
			intent.putExtra("money",userInfo.getContent().getAmount());
			startActivity(intent);
		}
	};

	View.OnClickListener courseClickLis= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(con, UserCourseListActivity.class);
			startActivity(intent);
		}
	};

	//获取背影图
	public void HttpBackGroudImg(){
		// A failed request or an empty result closes the dialog.
		OkGo.<String>get(MyApplication.URL+"member/userthemeurl?user_id="+ PreferenceUtils.getPrefString(getActivity(),"user_id","")+"&token="+PreferenceUtils.getPrefString(getActivity(),"token","")).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson=new Gson();
				// The raw JSON is checked with fastjson before Gson maps it, so a missing or empty
				// content never reaches the typed getters.
				Object content = JSON.parseObject(s).get("content");
				if (content==null || content.equals("")){
					dialog.dismiss();
				}else {
					themeUrl = gson.fromJson(s, MeUserThemeUrl.class);
					// The placeholder is shown while loading and on failure, and the image is
					// cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead of 4,
					// so a 1080x1920 image takes about 4 MB instead of 8 MB.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.mipmap.zenlazo_four)
							.showImageOnFail(R.mipmap.zenlazo_four)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();//设置图片加载
					ImageLoader.getInstance().displayImage(themeUrl.getContent().getTheme_url(), me_backgroud, options);
					// The user-info request starts only after the theme response has content,
					// which keeps the chain in its fixed order.
					HttpUser(con);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// The base handler runs first, then the dialog is closed; nothing after this step
				// is requested.
				dialog.dismiss();
			}
		});
	}
	//获取用户信息
	public void HttpUser(final Context context){
		OkGo.<String>get(MyApplication.URL+"member/userinfo?user_id="+PreferenceUtils.getPrefString(getActivity(),"user_id","")+"&token="+PreferenceUtils.getPrefString(getActivity(),"token","")).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson=new Gson();
				// The response string is parsed again for each of the four fields; all of them
				// come from the same top-level object.
				Object content = JSON.parseObject(s).get("content");
				Object message=JSON.parseObject(s).get("message");
				Integer error=JSON.parseObject(s).getInteger("error");
				Object code= JSON.parseObject(s).get("code");
				// Error 1 with code "10004" clears every stored credential and the static ids in
				// MainActivity. This response closes the dialog and changes no other UI.
				if (error==1 && code.equals("10004")){
					PreferenceUtils.setPrefString(context,"token","");
					PreferenceUtils.setPrefString(context,"user_id","");
					PreferenceUtils.setPrefString(context,"user_name","");
					PreferenceUtils.setPrefString(context,"user_pwd","");
					PreferenceUtils.setPrefString(context,"userName","");
					// The values were just cleared, so reading them back sets both static fields
					// to "".
					MainActivity.userId= PreferenceUtils.getPrefString(context,"user_id","");
					MainActivity.token= PreferenceUtils.getPrefString(context,"token","");
					dialog.dismiss();
				}else {
					if (content==null || content.equals("")){
						dialog.dismiss();
					}else {
						userInfo = gson.fromJson(s, UserInfo.class);
						// show_status is stored before the enabled check, so it is saved for
						// disabled accounts as well.
						PreferenceUtils.setPrefString(context, "show_status", userInfo.getContent().getCurrent());
						//判断账户是否可用
						if (userInfo.getContent().getIs_enable().equals("1")) {
							// The mobile number is copied into a static field on the application
							// class, where other screens can read it.
							MyApplication.PhoneNumber = userInfo.getContent().getMobile();
							if (userInfo.getContent().getIs_auth().equals("1")) {
								// The VIP badge follows is_auth; HttpReport checks the same flag
								// to hide the authentication row.
								me_fragment_vip.setVisibility(View.VISIBLE);
							} else {
								me_fragment_vip.setVisibility(View.GONE);
							}
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageOnLoading(R.mipmap.zenlazo_four)
									.showImageOnFail(R.mipmap.zenlazo_four)
									.cacheInMemory(true)
									.cacheOnDisk(true)
									.bitmapConfig(Bitmap.Config.RGB_565).build();//设置图片加载
							ImageLoader.getInstance().displayImage(userInfo.getContent().getAvatar(), me_item_imageRound, options);
							me_Name.setText(userInfo.getContent().getUser_name());//名称
							me_Vip.setText(userInfo.getContent().getWork_status_desc());
							// Converted once and reused for both point views, so they always show
							// the same value.
							String poString = String.valueOf(userInfo.getContent().getPoint());
							me_point.setText(poString);//积分
							me_yunMoney_number.setText(String.valueOf(userInfo.getContent().getAmount()));//游币
							me_company_integral_number.setText(poString);//积分
							// Stored for use elsewhere in the app; this fragment does not read it
							// back.
							PreferenceUtils.setPrefString(context, "im_status", userInfo.getContent().getIm_status());
							// The report is requested only after userInfo is set and the account
							// is enabled, which HttpReport's use of userInfo depends on.
							HttpReport();
						} else {
							// For a disabled account, step "0" opens the first step and step "2"
							// opens the third step. The dialog is closed first in every case.
							dialog.dismiss();
							// A step of neither "0" nor "2" opens nothing, leaving only the closed
							// dialog and the hidden content.
							if (userInfo.getContent().getStep().equals("0")) {
								Intent intent = new Intent(context, MyJobWantedFirstStepActivity.class);
								// The intent is built with the context argument but started
								// through con; both are the hosting activity when the chain starts
								// from init or onResume.
								con.startActivity(intent);
							}
							if (userInfo.getContent().getStep().equals("2")) {
								Intent intent = new Intent(context, MyJobWantedThirdStepActivity.class);
								con.startActivity(intent);
							}
						}
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				dialog.dismiss();
			}
		});
	}
	/**
	 * Last link of the chain. It fills the counter row and, on success, shows the page content.
	 */
	public void HttpReport(){
		OkGo.<String>get(MyApplication.URL+"member/userreport?user_id="+PreferenceUtils.getPrefString(getActivity(),"user_id","")+"&token="+PreferenceUtils.getPrefString(getActivity(),"token","")).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson=new Gson();
				Object content = JSON.parseObject(s).get("content");
				if (content==null || content.equals("")){
					dialog.dismiss();
				}else {
					userReport = gson.fromJson(s, UserReport.class);
					// The four counters are filled in this order from post_count, chat_count,
					// collect_count and resume_full.
					me_popularity_number.setText(userReport.getContent().getPost_count());
					me_collection_number.setText(userReport.getContent().getChat_count());
					me_share_number.setText(userReport.getContent().getCollect_count());
					me_resume_number.setText(userReport.getContent().getResume_full());
					// userInfo is not null here, because HttpReport is only called from HttpUser
					// after userInfo has been assigned.
					if (userInfo.getContent().getIs_auth().equals("1")){
						company_authentication_rl.setVisibility(View.GONE);
						me_fragment_jianli.setVisibility(View.GONE);
					}
					// Only here is the content shown. Every earlier stop in the chain closes the
					// dialog but leaves the content hidden.
					dialog.dismiss();
					// Both containers are shown together, so the header and the scrolling body
					// appear at the same time.
					me_fragemnt_scrollview.setVisibility(View.VISIBLE);
					me_fragment_rl.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// user_id and token are read again here, so a login made later in the app is picked up.
		user_id= PreferenceUtils.getPrefString(getContext(),"user_id","");
		token= PreferenceUtils.getPrefString(getContext(),"token","");
		// With no credentials nothing is requested and the dialog is not shown again; with
		// credentials the chain is run again, so the page is refreshed on every resume.
		if (user_id.equals("") || token.equals("")){
		}else {
			HttpBackGroudImg();
		}
	}

}
