/*
 * Edits one stored project-experience record. On creation it fetches the record named by the
 * "projectId" extra and the project-type catalog, then fills a form where the user can change
 * name, role, type, start and end month, and description. The user can then post the update or
 * delete the record. Form state lives in fields shared by the callbacks: startDate, endDate,
 * projectContent and ProjectTypeId are seeded by the fetch, overwritten by the pickers and the
 * description screen, and read as they stand when saving. The catalog response builds expectValue1
 * and expectValue2, which the type dialog needs. Network results arrive through OkGo
 * StringCallback onSuccess.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CataLogList;
import com.zenlazo.adroid.zenlazo.entity.DeleteWorkExperience;
import com.zenlazo.adroid.zenlazo.entity.ProjectExpericae;
import com.zenlazo.adroid.zenlazo.entity.UserProjectUpdate;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectExpericnceActivity extends Activity {
	private TextView add_project_add, add_project_delete, add_project_complete, project_start, project_end,
			project_experience_Industry, projectType_Cancel, projectType_Determine;
	/**
	 * currentNum and monthNum hold the selected wheel indexes of whichever date dialog is open,
	 * and both dialogs share them. newValue holds the parent-type index chosen in the type dialog,
	 * which the child wheel listener reads. year, month and day are set from the calendar in
	 * onCreate.
	 */
	private int currentNum, monthNum, year, month, day,newValue;
	private NumberPicker show_time_slot_year, show_time_slot_month, show_projectType_Picker,show_projectType_Pickers;
	private TextView btMap, btCancel,video_data_title;
	private LineEditText project_experience_TypeName, project_experience_Name;
	private RelativeLayout project_experience_describe_rl, project_experience_project_type_rl;
	/**
	 * startDate and endDate hold the exact strings sent on save. ProjectTypeId and ProjectTypeName
	 * hold the current type selection, which the type dialog writes as its wheels move.
	 */
	private String startDate, endDate,projectId,ProjectTypeId,ProjectTypeName;
	/**
	 * Description text, seeded by the fetch and replaced by the result of the description screen;
	 * it is sent as project_desc on save.
	 */
	private String projectContent;
	private ProjectExpericae projectExpericae;
	private DeleteWorkExperience deleteWorkExperience;
	private UserProjectUpdate userProjectUpdate;
	private CataLogList cataLogList;
	protected int mScreenWidth;
	private LinearLayout layout_all;
	private PopupWindow avatorPop;
	private DatePicker show_time;
	private TitleView titleView;
	private Calendar calendar;
	private ImageView project_experience_img_content;
	/**
	 * Top-level catalog names in response order; an index into this array is the parent wheel's
	 * value.
	 */
	private String[] expectValue1;
	/**
	 * For each top-level name, maps that name to its children's names and that name plus "id" to
	 * their ids, both in the same order.
	 */
	private Map<String,String[]> expectValue2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up the views in it.
		setContentView(R.layout.project_experience_activity);
		projectId = getIntent().getStringExtra("projectId");
		// init binds the views and starts the catalog request; both must happen before the
		// listeners below are attached to those views.
		init();
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Returns at once; the form is filled later in the callback, so the listeners attached
		// next are live while the fetch is still in flight.
		HttpProject();
		add_project_delete.setOnClickListener(deleteClickLis);
		project_experience_describe_rl.setOnClickListener(projectContentClickLis);
		add_project_complete.setOnClickListener(projectCompleteClickLis);
		project_start.setOnClickListener(projectStartClickLis);
		project_end.setOnClickListener(projectEndClickLis);
		titleView.setOnLeftClickListenter(leftClickLis);
		project_experience_project_type_rl.setOnClickListener(projectTypeClickLis);
	}

	/**
	 * Binds every form view by id, then starts the catalog request so it runs alongside the record
	 * fetch started in onCreate.
	 */
	public void init(){
		project_experience_TypeName = (LineEditText) findViewById(R.id.project_experience_TypeName);
		project_experience_Name = (LineEditText) findViewById(R.id.project_experience_Name);
		project_experience_Industry = (TextView) findViewById(R.id.project_experience_Industry);
		project_start = (TextView) findViewById(R.id.project_start);
		project_end = (TextView) findViewById(R.id.project_end);
		add_project_delete = (TextView) findViewById(R.id.add_project_delete);
		add_project_complete = (TextView) findViewById(R.id.add_project_complete);
		add_project_add = (TextView) findViewById(R.id.add_project_add);
		project_experience_describe_rl = (RelativeLayout) findViewById(R.id.project_experience_describe_rl);
		layout_all = (LinearLayout) findViewById(R.id.layout_all);
		titleView = (TitleView) findViewById(R.id.view_title);
		project_experience_project_type_rl= (RelativeLayout) findViewById(R.id.project_experience_project_type_rl);
		project_experience_img_content= (ImageView) findViewById(R.id.project_experience_img_content);
		HttpProjectType();
	}

	/**
	 * Sends a GET with user_id and token from preferences plus projectId as query parameters. On
	 * success it parses the body into ProjectExpericae, swaps the add button for delete and
	 * complete, and copies catalog id, dates and description into the fields that the save request
	 * later reads. It then fills the visible form.
	 */
	public void HttpProject() {
		OkGo.get(MyApplication.URL + "member/userprojectinfo?user_id="
				+ PreferenceUtils.getPrefString(this, "user_id", "") + "&token="
				+ PreferenceUtils.getPrefString(this, "token", "") + "&id="+projectId)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson = new Gson();
						projectExpericae = gson.fromJson(s, ProjectExpericae.class);
						add_project_add.setVisibility(View.GONE);
						add_project_delete.setVisibility(View.VISIBLE);
						add_project_complete.setVisibility(View.VISIBLE);
						// Only the id is kept in a field; the catalog name goes straight into the
						// text view, so ProjectTypeName stays unset until the type dialog is used.
						ProjectTypeId = projectExpericae.getContent().getCatalog_id();
						startDate = projectExpericae.getContent().getStart_date();
						endDate = projectExpericae.getContent().getEnd_date();
						projectContent = projectExpericae.getContent().getProject_desc();
						project_experience_TypeName.setText(projectExpericae.getContent().getProject_name());//项目名称
						project_experience_Name.setText(projectExpericae.getContent().getProject_role());//项目角色
						project_experience_Industry.setText(projectExpericae.getContent().getCatalog_name());
						project_start.setText(projectExpericae.getContent().getStart_date());// 开始时间
						project_end.setText(projectExpericae.getContent().getEnd_date());// 结束时间
						// The description marker image is shown only for a non-empty description;
						// equals is called on the value, so it must be non-null here.
						if (projectExpericae.getContent().getProject_desc().equals("")){
							project_experience_img_content.setVisibility(View.GONE);
						} else {
							project_experience_img_content.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	//点击返回键
	View.OnClickListener leftClickLis = new View.OnClickListener() {

		// Leaves without sending anything, so unsaved edits are dropped.
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	View.OnClickListener projectContentClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(ProjectExpericnceActivity.this, ExhibitionProjectContentActivity.class);
			// Passes the current description, including any earlier edit held in projectContent.
			intent.putExtra("Project_desc",projectContent);
			// Request code 1 is the one value that onActivityResult checks.
			startActivityForResult(intent,1);
		}
	};

	/**
	 * Acts only on request code 1 with RESULT_OK, so backing out of the description screen leaves
	 * projectContent and the marker unchanged. Otherwise the returned "project_content" replaces
	 * projectContent and toggles the marker, the same way HttpProject does.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK){
			projectContent = data.getStringExtra("project_content");
			if (projectContent.equals("")){
				project_experience_img_content.setVisibility(View.GONE);
			}else {
				project_experience_img_content.setVisibility(View.VISIBLE);
			}
		}
	}

	//点击删除按钮
	View.OnClickListener deleteClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The delete request goes out on the first tap, with no confirmation step.
			HttpDeleteProjectExperience();
		}
	};

	/**
	 * Sends a GET delete request with the same user_id, token and id parameters as the fetch. The
	 * body is read with fastjson for "message" and "error" before anything else.
	 */
	public void HttpDeleteProjectExperience() {
		OkGo.get(MyApplication.URL + "member/userprojectdelete?user_id="
				+ PreferenceUtils.getPrefString(this, "user_id", "") + "&token="
				+ PreferenceUtils.getPrefString(this, "token", "")+"&id="+projectId)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson = new Gson();
						Object messages = JSON.parseObject(s).get("message");
						int error = JSON.parseObject(s).getInteger("error");
						// error 1 shows the server message, opens LoginActivity and closes this
						// screen. Any other value is parsed as DeleteWorkExperience, its message
						// is shown and the screen also closes, so both branches finish the
						// activity.
						if (error == 1){
							Toast.makeText(ProjectExpericnceActivity.this,messages.toString(),Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ProjectExpericnceActivity.this,LoginActivity.class);
							startActivity(intent);
							finish();
						} else {
							deleteWorkExperience = gson.fromJson(s, DeleteWorkExperience.class);
							add_project_add.setVisibility(View.GONE);
							add_project_delete.setVisibility(View.VISIBLE);
							add_project_complete.setVisibility(View.VISIBLE);
							Toast.makeText(ProjectExpericnceActivity.this,deleteWorkExperience.getMessage(),Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
	}

	//点击完成按钮
	View.OnClickListener projectCompleteClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Sends the form as it stands when tapped.
			HttpUserProjectUpdate();
		}
	};

	/**
	 * Fetches the catalog with id=0 and flattens its two levels into expectValue1 and
	 * expectValue2.
	 */
	public void HttpProjectType() {
		OkGo.get(MyApplication.URL + "common/cataloglist?id=0")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson = new Gson();
						cataLogList = gson.fromJson(s, CataLogList.class);
						// Builds the two lookups the project-type dialog reads; until this
						// response arrives expectValue1 and expectValue2 stay null, so opening the
						// dialog earlier only requests the catalog again.
						expectValue1 = new String[cataLogList.getContent().size()];
						expectValue2 = new HashMap<String,String[]>();
						// Worked example: content [A with children x (id 5), y (id 7)] gives
						// expectValue1 {"A"}, expectValue2 "A" -> {"x","y"} and "Aid" ->
						// {"5","7"}. Names and ids come from one inner loop, so index j means the
						// same child in both arrays.
						for(int i=0; i<cataLogList.getContent().size(); i++) {
							expectValue1[i] = cataLogList.getContent().get(i).getName();
							String[] childNames = new String[cataLogList.getContent().get(i).getChildren().size()];
							String[] childIds = new String[cataLogList.getContent().get(i).getChildren().size()];
							for (int j=0; j<cataLogList.getContent().get(i).getChildren().size(); j++) {
								childNames[j] = cataLogList.getContent().get(i).getChildren().get(j).getName();
								childIds[j] = cataLogList.getContent().get(i).getChildren().get(j).getId();
							}
							expectValue2.put(expectValue1[i],childNames);
							expectValue2.put(expectValue1[i]+"id",childIds);
						}
					}
				});
	}

	View.OnClickListener projectTypeClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (expectValue1 == null || expectValue2 == null) {
				HttpProjectType();
				return;
			}
			showProjectTypeDialog();
		}
	};

	//点击项目类型选择
	private void showProjectTypeDialog() {
		// Reuses the date dialog layout, turning its year wheel into the parent-type wheel and its
		// month wheel into the child-type wheel.
		View dailogView = LayoutInflater.from(this).inflate(R.layout.video_date_dialog, null);
		show_projectType_Picker = (NumberPicker) dailogView.findViewById(R.id.show_time_slot_year);
		show_projectType_Pickers = (NumberPicker) dailogView.findViewById(R.id.show_time_slot_month);
		video_data_title = (TextView) dailogView.findViewById(R.id.video_data_title);
		video_data_title.setText("项目类型");
		show_projectType_Picker.setDisplayedValues(expectValue1);
		show_projectType_Picker.setMinValue(0);
		// The parent wheel spans 0..n-1 over expectValue1; for example, three types give a range
		// of 0..2.
		show_projectType_Picker.setMaxValue(expectValue1.length - 1);
		show_projectType_Picker.setValue(0);
		newValue = 0;
		// The child wheel first gets a 100-entry blank label array, so every index up to 99 has a
		// label while its range changes. The real child names are set only after setMaxValue has
		// moved the range to their count.
		String[] emptyValues = new String[100];
		for (int i = 0; i < 100; i++) {
			emptyValues[i] = "";
		}
		show_projectType_Pickers.setDisplayedValues(emptyValues);
		show_projectType_Pickers.setWrapSelectorWheel(false);
		show_projectType_Pickers.setMinValue(0);
		// The child wheel starts on the first parent's children; four children, for example, give
		// a range of 0..3.
		show_projectType_Pickers.setMaxValue(expectValue2.get(expectValue1[0]).length - 1);
		show_projectType_Pickers.setDisplayedValues(expectValue2.get(expectValue1[0]));
		show_projectType_Pickers.setValue(0);
		// The wheels write into ProjectTypeName and ProjectTypeId as they move, so the values from
		// before the dialog opened are captured here for the cancel listener.
		final String oldTypeName = ProjectTypeName;
		final String oldTypeId = ProjectTypeId;
		// Opening the dialog preselects the first child of the first parent, so confirming without
		// scrolling picks that entry.
		ProjectTypeName = expectValue2.get(expectValue1[0])[0];
		ProjectTypeId = expectValue2.get(expectValue1[0]+"id")[0];
		//第一个滚轮监听
		show_projectType_Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				String[] emptyValues = new String[100];
				for (int i = 0; i < 100; i++) {
					emptyValues[i] = "";
				}
				show_projectType_Pickers.setDisplayedValues(emptyValues);
				show_projectType_Pickers.setWrapSelectorWheel(false);
				show_projectType_Pickers.setMinValue(0);
				show_projectType_Pickers.setMaxValue(expectValue2.get(expectValue1[newVal]).length - 1);
				show_projectType_Pickers.setValue(0);
				show_projectType_Pickers.setDisplayedValues(expectValue2.get(expectValue1[newVal]));
				newValue = newVal;
				ProjectTypeName = expectValue2.get(expectValue1[newValue])[0];
				ProjectTypeId = expectValue2.get(expectValue1[newValue]+"id")[0];
			}
		});
		//第二个滚轮监听
		show_projectType_Pickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Looks up the name and id at the same child index, in the arrays belonging to the
				// parent stored in newValue.
				ProjectTypeName = expectValue2.get(expectValue1[newValue])[newVal];
				ProjectTypeId = expectValue2.get(expectValue1[newValue]+"id")[newVal];
			}
		});
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(dailogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x=0;
		Display display = getWindowManager().getDefaultDisplay();
		// x 0, a y of the full display height and full width place the sheet at the bottom edge of
		// the screen.
		wl.y =display.getHeight();
		wl.width =ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// Touching outside cancels the dialog just as the Cancel button does, so both run the
		// restore listener below.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				ProjectTypeName = oldTypeName;
				ProjectTypeId = oldTypeId;
			}
		});
		dialog.show();
		projectType_Determine = (TextView)dailogView. findViewById(R.id.btMap);
		projectType_Cancel = (TextView)dailogView. findViewById(R.id.bt_cancel);
		projectType_Determine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Only the name is shown here; ProjectTypeId was already updated by the wheel
				// listeners and is sent on save. Cancel restores the name and id held before the
				// dialog opened.
				project_experience_Industry.setText(ProjectTypeName);
				dialog.dismiss();
			}
		});
		projectType_Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.cancel();
			}
		});
	}

	//点击开始时间按钮
	View.OnClickListener projectStartClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Opens a fresh dialog each time, so earlier wheel positions are not kept.
			showMyStareDialog();
		}
	};

	/**
	 * The year wheel shows MyApplication.yearStart and the month wheel shows MyApplication.month;
	 * neither wraps, and both start at index 0.
	 */
	private void showMyStareDialog() {
		View dailogView = getLayoutInflater().inflate(R.layout.video_date_dialog, null);
		show_time_slot_year = (NumberPicker) dailogView.findViewById(R.id.show_time_slot_year);
		show_time_slot_month = (NumberPicker) dailogView.findViewById(R.id.show_time_slot_month);
		show_time_slot_year.setValue(0);
		show_time_slot_year.setDisplayedValues(MyApplication.yearStart);
		show_time_slot_year.setMinValue(0);
		show_time_slot_year.setMaxValue(MyApplication.yearStart.length-1);
		show_time_slot_year.setWrapSelectorWheel(false);
		show_time_slot_month.setValue(0);
		show_time_slot_month.setDisplayedValues(MyApplication.month);
		show_time_slot_month.setMinValue(0);
		show_time_slot_month.setMaxValue(MyApplication.month.length-1);
		show_time_slot_month.setWrapSelectorWheel(false);
		// Reset because the end dialog shares these fields. Without scrolling, confirm uses index
		// 0 of both arrays.
		currentNum = 0;
		monthNum = 0;
		show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				currentNum = newVal;
			}
		});
		show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				monthNum = newVal;
			}
		});
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(dailogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x=0;
		Display display = getWindowManager().getDefaultDisplay();
		wl.y =display.getHeight();
		wl.width =ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		btMap = (TextView)dailogView. findViewById(R.id.btMap);
		btCancel = (TextView)dailogView. findViewById(R.id.bt_cancel);
		btMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The one year label compared here is stored alone, with no month. Any other year
				// is joined with the month as "year-month"; for example, year label 2015 with
				// month label 03 gives 2015-03.
				if (MyApplication.yearStart[currentNum].equals("1990之前")){
					startDate = MyApplication.yearStart[currentNum];
					project_start.setText(startDate);
					dialog.dismiss();
				} else {
					startDate = MyApplication.yearStart[currentNum]+"-"+MyApplication.month[monthNum];
					project_start.setText(startDate);
					dialog.dismiss();
				}
			}
		});
		// Dismisses without touching startDate, so the earlier value remains.
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	//点击结束时间按钮
	View.OnClickListener projectEndClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showMyEndDialog();
		}
	};

	/**
	 * Works like showMyStareDialog, but its year labels come from MyApplication.yearEnd and it
	 * writes endDate and project_end.
	 */
	private void showMyEndDialog() {
		View dailogView = getLayoutInflater().inflate(R.layout.video_date_dialog, null);
		show_time_slot_year = (NumberPicker) dailogView.findViewById(R.id.show_time_slot_year);
		show_time_slot_month = (NumberPicker) dailogView.findViewById(R.id.show_time_slot_month);
		show_time_slot_year.setValue(0);
		show_time_slot_year.setDisplayedValues(MyApplication.yearEnd);
		show_time_slot_year.setMinValue(0);
		show_time_slot_year.setMaxValue(MyApplication.yearStart.length-1);
		show_time_slot_year.setWrapSelectorWheel(false);
		show_time_slot_month.setValue(0);
		show_time_slot_month.setDisplayedValues(MyApplication.month);
		show_time_slot_month.setMinValue(0);
		show_time_slot_month.setMaxValue(MyApplication.month.length-1);
		show_time_slot_month.setWrapSelectorWheel(false);
		currentNum = 0;
		monthNum = 0;
		show_time_slot_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				currentNum = newVal;
			}
		});
		show_time_slot_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				monthNum = newVal;
			}
		});
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(dailogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x=0;
		Display display = getWindowManager().getDefaultDisplay();
		wl.y =display.getHeight();
		wl.width =ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		btMap = (TextView)dailogView. findViewById(R.id.btMap);
		btCancel = (TextView)dailogView. findViewById(R.id.bt_cancel);
		btMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The compared end label is stored alone as the end date; other years get "-" and
				// the month label appended.
				if (MyApplication.yearEnd[currentNum].equals("至今")){
					endDate = MyApplication.yearEnd[currentNum];
					project_end.setText(endDate);
					dialog.dismiss();
				} else {
					endDate = MyApplication.yearEnd[currentNum]+"-"+MyApplication.month[monthNum];
					project_end.setText(endDate);
					dialog.dismiss();
				}

			}
		});
		// Dismisses without touching endDate.
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Posts the form fields. Name and role are read from the text fields at tap time, while
	 * catalog_id, the dates and the description come from the fields set by the fetch, the pickers
	 * or the description screen.
	 */
	public void HttpUserProjectUpdate() {
		OkGo.post(MyApplication.URL + "member/userprojectupdate")
				.params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""))
				.params("token", PreferenceUtils.getPrefString(this, "token", ""))
				.params("id", projectId)
				.params("project_name", project_experience_TypeName.getText().toString())//项目名称
				.params("project_role", project_experience_Name.getText().toString())//项目角色
				.params("catalog_id", ProjectTypeId)
				.params("start_date", startDate)
				.params("end_date", endDate)
				.params("project_desc", projectContent)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson = new Gson();
						userProjectUpdate = gson.fromJson(s, UserProjectUpdate.class);
						// The save counts as done only when error is 0 and content is an empty
						// string; then the message is shown and the screen closes. Otherwise only
						// the message is shown and the form stays open for another try.
						if (userProjectUpdate.getError() == 0&&userProjectUpdate.getContent().equals("")){
							Toast.makeText(ProjectExpericnceActivity.this,userProjectUpdate.getMessage(),Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(ProjectExpericnceActivity.this,userProjectUpdate.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
