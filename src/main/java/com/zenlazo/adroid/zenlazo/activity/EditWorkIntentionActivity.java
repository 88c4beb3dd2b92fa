/*
 * Lets the user edit one saved work intention (position class, city, salary range and job nature)
 * and then save it or delete it. On creation the screen fetches the intention by the id passed in
 * the intent, along with the salary and nature option lists. The province list and city lists are
 * fetched only when the city row is tapped. Each picker dialog writes its choice into an id field
 * (cityId, indexCityId, workMoneyId or natureId) and a label, and the complete button posts those
 * ids together as one update. All request callbacks write shared fields, so the salary and nature
 * dialogs return early until their lists have arrived.
 */
package com.zenlazo.adroid.zenlazo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CityList;
import com.zenlazo.adroid.zenlazo.entity.DeleteWorkExperience;
import com.zenlazo.adroid.zenlazo.entity.NatureList;
import com.zenlazo.adroid.zenlazo.entity.Province;
import com.zenlazo.adroid.zenlazo.entity.UerIntentUpdate;
import com.zenlazo.adroid.zenlazo.entity.WorkIntention;
import com.zenlazo.adroid.zenlazo.entity.WorkMoney;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.utils.SettingValues;
import com.zenlazo.adroid.zenlazo.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditWorkIntentionActivity extends Activity {
	protected int mScreenWidth;
	private LinearLayout layout_all;
	private PopupWindow avatorPop;
	private TextView add_work_delete;

	private RelativeLayout edit_work_Money_rl;
	private NumberPicker show_NumberPicker;
	private TextView show_NumberPicker_Title;
	private TextView show_NumberPicker_Determine;
	private TextView show_NumberPicker_Cancel;
	private RelativeLayout edit_work_position_rl;

	private TextView city_Determine;
	private TextView city_Cancel;
	private TextView edit_work_Money;

	private RelativeLayout edit_work_name_rl;
	private TextView add_work_complete;
	private TitleView titleView;
	private TextView edit_work_position;
	/**
	 * Id of the intention being edited, from the intent extra editWorkId; sent as id by the info,
	 * update and delete requests.
	 */
	private String editWorkId;
	private WorkIntention workIntention;
	private TextView edit_work_CitName;
	private NumberPicker show_cityPicker;
	private NumberPicker show_cityPickers;
	/**
	 * Name of the city under the city wheel, shown in edit_work_CitName only when the city dialog
	 * is confirmed; empty until a city list has arrived.
	 */
	private String indexCity = "";
	private String[] provinceName;
	private String[] cityName;
	private Province province;
	private CityList cityList;
	private List<Province.ContentEntity> provinceList;
	private DeleteWorkExperience deleteWorkExperience;
	private WorkMoney workMoney;
	private TextView video_data_title;
	private String[] workMoneyName;
	/**
	 * Index chosen in whichever single-wheel dialog is open; the salary and nature dialogs share
	 * it, and each resets it to 0 when it opens.
	 */
	private int currentNum;
	private String workMoneyId;
	/**
	 * Holds the position class id, taken from the loaded intention or from SettingValues, and
	 * posted as cls_id; it is not a city id.
	 */
	private String cityId;
	private UerIntentUpdate uerIntentUpdate;
	/**
	 * City id posted as city. Being static, it is one value shared by every instance of this
	 * screen and outlives the instance; it is set from the loaded intention and from a confirmed
	 * city choice.
	 */
	public static String indexCityId = "";
	private String pendingCityId = "";
	/**
	 * Province id of the newest city-list request; city responses for any other province are
	 * compared against it and dropped.
	 */
	private String lastCityProvince;
	/**
	 * Count passed in the intent extra size, parsed as an int once the intention loads to decide
	 * whether the delete button shows.
	 */
	private String size;
	private RelativeLayout edit_work_nature_rl;
	private TextView edit_work_nature;
	private NatureList natureList;
	private String[] natureName;
	private String natureId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_work_intention_activity);
		// Both extras are read before init, because init builds the info request with editWorkId
		// straight away and its callback parses size.
		editWorkId = getIntent().getStringExtra("editWorkId");
		size = getIntent().getStringExtra("size");
		init();
		add_work_delete.setOnClickListener(DeleteEditWork);
		edit_work_Money_rl.setOnClickListener(workMoneyClickLis);
		edit_work_position_rl.setOnClickListener(workPositionClickLis);
		edit_work_name_rl.setOnClickListener(workNameClickLis);
		add_work_complete.setOnClickListener(completeClickLis);
		titleView.setOnLeftClickListenter(leftClickLis);
		edit_work_nature_rl.setOnClickListener(natureClickLis);
	}

	/**
	 * Binds the views, then starts three asynchronous requests whose callbacks fill workIntention,
	 * workMoney and natureList in whatever order the responses return.
	 */
	public void init() {
		edit_work_position = (TextView) findViewById(R.id.edit_work_position);
		edit_work_CitName = (TextView) findViewById(R.id.edit_work_CitName);
		edit_work_Money = (TextView) findViewById(R.id.edit_work_Money);
		add_work_delete = (TextView) findViewById(R.id.add_work_delete);
		edit_work_Money_rl = (RelativeLayout) findViewById(R.id.edit_work_Money_rl);
		layout_all = (LinearLayout) findViewById(R.id.layout_all);
		edit_work_position_rl = (RelativeLayout) findViewById(R.id.edit_work_position_rl);
		edit_work_name_rl = (RelativeLayout) findViewById(R.id.edit_work_name_rl);
		add_work_complete = (TextView) findViewById(R.id.add_work_complete);
		titleView = (TitleView) findViewById(R.id.view_title);
		edit_work_nature_rl = (RelativeLayout) findViewById(R.id.edit_work_nature_rl);
		edit_work_nature = (TextView) findViewById(R.id.edit_work_nature);
		HttpEditWork();
		HttpWorkMoney();
		HttpNatureList();
	}

	View.OnClickListener leftClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			EditWorkIntentionActivity.this.finish();
		}
	};
	View.OnClickListener workPositionClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// No result comes back through this intent; onResume instead reads any position choice
			// left in SettingValues when this screen returns to the front.
			Intent intent = new Intent(EditWorkIntentionActivity.this, PositionClassifiCationActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener DeleteEditWork = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the delete request at once, with no confirmation step.
			HttpDeleteWorkIntention();

		}
	};
	View.OnClickListener workMoneyClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (workMoney == null) {
				return;
			}
			LayoutInflater inflater = LayoutInflater.from(EditWorkIntentionActivity.this);
			final View popupView = inflater.inflate(R.layout.pop_show_workstart, null);
			show_NumberPicker = (NumberPicker) popupView.findViewById(R.id.show_NumberPicker);
			// The wheel always opens at index 0, not at the saved salary, and currentNum is reset
			// to match because the change listener fires only when the user moves the wheel.
			show_NumberPicker.setValue(0);
			currentNum = 0;
			show_NumberPicker.setDisplayedValues(workMoneyName);
			show_NumberPicker.setMinValue(0);
			// workMoney is null until the salary list request returns, so the dialog does not
			// open before then; an empty list gives a max of -1.
			show_NumberPicker.setMaxValue(workMoney.getContent().size() - 1);
			show_NumberPicker.setWrapSelectorWheel(false);
			show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					currentNum = newVal;
				}
			});
			final Dialog dialog = new Dialog(EditWorkIntentionActivity.this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// A y equal to the display height pushes the full-width dialog to the bottom edge of
			// the screen.
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			// The buttons are looked up in this freshly inflated view, so each opening binds new
			// listeners to its own dialog.
			show_NumberPicker_Determine = (TextView) popupView.findViewById(R.id.show_NumberPicker_Determine);
			show_NumberPicker_Cancel = (TextView) popupView.findViewById(R.id.show_NumberPicker_Cancel);
			show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With five salary ranges the wheel runs 0 to 4; confirming at 2 shows
					// workMoneyName[2] and takes the id of content entry 2, since HttpWorkMoney
					// builds the names in content order.
					edit_work_Money.setText(workMoneyName[currentNum]);
					workMoneyId = String.valueOf(workMoney.getContent().get(currentNum).getId());
					dialog.dismiss();

				}
			});
			show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	};

	View.OnClickListener workNameClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog is built first because the province and city callbacks write into
			// show_cityPicker and show_cityPickers, which showCityDialog creates; the cities of
			// province id "1" are loaded as the opening list.
			showCityDialog();
			HttpShowProvince();
			HttpShowCity("1");
		}
	};
	View.OnClickListener natureClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showNatureListDialog();

		}
	};
	View.OnClickListener completeClickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Posts the ids as they stand; any field the user did not change keeps the value
			// loaded by HttpEditWork.
			HttpUerIntentUpdate();
		}
	};

	// 网络请求
	public void HttpEditWork() {
		// Fetches the intention by editWorkId, sending the stored user_id and token, which fall
		// back to an empty string when not stored.
		PostRequest post = OkGo.post(MyApplication.URL + "member/userintentinfo")
				.params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""), new boolean[0])
				.params("token", PreferenceUtils.getPrefString(this, "token", ""), new boolean[0])
				.params("id", editWorkId, new boolean[0]);
		post.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson = new Gson();
				JSON.parseObject(s).get("message");
				JSON.parseObject(s).getInteger("error");
				workIntention = gson.fromJson(s, WorkIntention.class);
				// Each id is kept as a string so it can be posted back unchanged; the name set
				// beside it is only for display.
				cityId = String.valueOf(workIntention.getContent().getClass_id());
				edit_work_position.setText(workIntention.getContent().getClass_name());
				indexCityId = String.valueOf(workIntention.getContent().getCity());
				edit_work_CitName.setText(workIntention.getContent().getCity_name());
				workMoneyId = String.valueOf(workIntention.getContent().getSalary());
				edit_work_Money.setText(workIntention.getContent().getSalary_name());
				natureId = String.valueOf(workIntention.getContent().getNature());
				edit_work_nature.setText(workIntention.getContent().getNature_name());
				// A size of 1 hides the delete button and 3 or more shows it, while 2 leaves the
				// layout's own visibility. A missing or non-numeric extra makes Integer.parseInt
				// throw NumberFormatException here.
				if(Integer.parseInt(size)==1){
					add_work_delete.setVisibility(View.GONE);
				}
				if(Integer.parseInt(size)>=3){
					add_work_delete.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	public void HttpDeleteWorkIntention() {
		PostRequest post = OkGo.post(MyApplication.URL + "member/userintentdelete")
				.params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""), new boolean[0])
				.params("token", PreferenceUtils.getPrefString(this, "token", ""), new boolean[0])
				.params("id", editWorkId, new boolean[0]);
		post.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson = new Gson();
				JSON.parseObject(s).get("message");
				// error is read straight from the JSON, apart from the Gson object, so the finish
				// test below can use it.
				Integer error = JSON.parseObject(s).getInteger("error");
				deleteWorkExperience = gson.fromJson(s, DeleteWorkExperience.class);
				// The stored personal flag is set to "1" and the server message is shown whatever
				// error holds; the update callback sets the same flag.
				PreferenceUtils.setPrefString(EditWorkIntentionActivity.this, "personal", "1");
				Toast.makeText(EditWorkIntentionActivity.this, deleteWorkExperience.getMessage(), Toast.LENGTH_SHORT)
						.show();
				// The screen closes only when the delete succeeded.
				if (error != null && error == 0) {
					EditWorkIntentionActivity.this.finish();
				}

			}
		});

	}

	public void HttpWorkMoney() {
		OkGo.get(MyApplication.URL + "common/salaryrangelist")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {

						Gson gson = new Gson();
						// Names are copied in the order of the response content, so one wheel
						// index picks out both a label and an id.
						workMoney = gson.fromJson(s, WorkMoney.class);
						workMoneyName = new String[workMoney.getContent().size()];
						for (int i = 0; i < workMoney.getContent().size(); i++) {
							workMoneyName[i] = workMoney.getContent().get(i).getName();
						}
					}
				});
	}

	@Override
	public void onResume() {
		// When the flag is set, the position id and name held in SettingValues are applied here
		// and the flag is cleared, so one choice is applied only once.
		if (SettingValues.isGetValue) {
			cityId = SettingValues.positionId;
			edit_work_position.setText(SettingValues.positionName);
			SettingValues.isGetValue = false;
		}
		super.onResume();
	}

	public void HttpShowProvince() {
		OkGo.get(MyApplication.URL + "common/provincelist")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson = new Gson();
						// provinceList keeps its own copy of the content so the province wheel's
						// listener can look up a region id by index.
						province = gson.fromJson(s, Province.class);
						provinceList = new ArrayList<>();
						provinceList.addAll(province.getContent());
						provinceName = new String[province.getContent().size()];
						for (int i = 0; i < province.getContent().size(); i++) {
							provinceName[i] = province.getContent().get(i).getRegion_name();
						}
						show_cityPicker.setDisplayedValues(provinceName);
						show_cityPicker.setMinValue(0);
						// The wheel spans 0 to size - 1, one step per province, matching
						// provinceName and provinceList.
						show_cityPicker.setMaxValue(province.getContent().size() - 1);
					}
				});
	}

	public void HttpShowCity(final String provinceId) {
		// The province is recorded before the request goes out. If A and then B are picked
		// quickly, A's late response finds lastCityProvince equal to B and is ignored, so the
		// wheel always shows the newest province's cities.
		lastCityProvince = provinceId;
		OkGo.get(MyApplication.URL + "common/citylist?province="+provinceId).execute(
				new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						if (!provinceId.equals(lastCityProvince)) {
							return;
						}
						Gson gson = new Gson();
						cityList = gson.fromJson(s, CityList.class);
						cityName = new String[cityList.getContent().size()];
						for (int i = 0; i < cityList.getContent().size(); i++) {
							cityName[i] = cityList.getContent().get(i).getRegion_name();
						}
						// 先用足够长的空白数组占位，避免旧的显示值数组短于新的最大值
						String[] emptyValues = new String[100];
						for (int i = 0; i < emptyValues.length; i++) {
							emptyValues[i] = "";
						}
						show_cityPickers.setDisplayedValues(emptyValues);
						show_cityPickers.setMaxValue(cityName.length - 1);
						show_cityPickers.setWrapSelectorWheel(false);
						show_cityPickers.setDisplayedValues(cityName);
						// The selection jumps back to the first city, and indexCity takes that
						// city's name, so confirming without moving the wheel shows a name that
						// matches pendingCityId.
						show_cityPickers.setValue(0);
						indexCity = cityList.getContent().get(0).getRegion_name();
						// The chosen city id is held in pendingCityId and copied to indexCityId
						// only when the user confirms the dialog.
						pendingCityId = cityList.getContent().get(0).getRegion_id();
						// The listener is replaced on each new list so its index always reads from
						// the current cityList.
						show_cityPickers.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
							@Override
							public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
								indexCity = cityList.getContent().get(newVal).getRegion_name();
								pendingCityId = cityList.getContent().get(newVal).getRegion_id();

							}
						});
					}
				});

	}

	/**
	 * Builds the two-wheel province and city dialog. Its wheels start empty and are filled by the
	 * HttpShowProvince and HttpShowCity callbacks, which the caller starts right after this
	 * returns.
	 */
	private void showCityDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View popupView = inflater.inflate(R.layout.video_date_dialog, null);
		// Starting from the saved id means confirming before any city list arrives keeps the saved
		// city id.
		pendingCityId = indexCityId;
		// 省份与城市选择器的初始化
		show_cityPicker = (NumberPicker) popupView.findViewById(R.id.show_time_slot_year);
		show_cityPickers = (NumberPicker) popupView.findViewById(R.id.show_time_slot_month);
		video_data_title = (TextView) popupView.findViewById(R.id.video_data_title);
		video_data_title.setText("所在城市");
		show_cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// provinceList is filled by HttpShowProvince's response, and a province's index
				// here matches its index in provinceName.
				String region_id = provinceList.get(newVal).getRegion_id();
				HttpShowCity(region_id);
			}
		});
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示宽高
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		city_Determine = (TextView) popupView.findViewById(R.id.btMap);
		city_Cancel = (TextView) popupView.findViewById(R.id.bt_cancel);
		city_Determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only confirming copies the pending choice into indexCityId; cancelling or
				// touching outside leaves the saved city id and name as they were.
				edit_work_CitName.setText(indexCity);
				indexCityId = pendingCityId;
				dialog.dismiss();
			}
		});
		city_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	public void HttpNatureList() {
		OkGo.get(MyApplication.URL + "common/naturelist")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Gson gson = new Gson();
						// natureList is kept beside natureName so the confirm button can map the
						// chosen index to an id.
						natureList = gson.fromJson(s, NatureList.class);
						natureName = new String[natureList.getContent().size()];
						for (int i = 0; i < natureList.getContent().size(); i++) {
							natureName[i] = natureList.getContent().get(i).getName();
						}
					}
				});

	}

	private void showNatureListDialog() {
		if (natureName == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		final View popupView = inflater.inflate(R.layout.pop_show_workstart, null);
		show_NumberPicker = (NumberPicker) popupView.findViewById(R.id.show_NumberPicker);
		show_NumberPicker_Title = (TextView) popupView.findViewById(R.id.show_NumberPicker_Title);
		show_NumberPicker_Title.setText("工作性质");
		// As in the salary dialog, the wheel opens at 0 rather than at the saved nature, and
		// currentNum is reset to match.
		show_NumberPicker.setValue(0);
		currentNum = 0;
		show_NumberPicker.setDisplayedValues(natureName);
		show_NumberPicker.setMinValue(0);
		// natureName is filled by HttpNatureList; it is null until that response arrives, so the
		// dialog does not open before then.
		show_NumberPicker.setMaxValue(natureName.length - 1);
		show_NumberPicker.setWrapSelectorWheel(false);
		show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				currentNum = newVal;
			}
		});
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示宽高
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is full width at the bottom edge, as the salary and city dialogs are.
		dialog.show();
		show_NumberPicker_Determine = (TextView) popupView.findViewById(R.id.show_NumberPicker_Determine);
		show_NumberPicker_Cancel = (TextView) popupView.findViewById(R.id.show_NumberPicker_Cancel);
		show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_work_nature.setText(natureName[currentNum]);
				// The index selects from natureList's content, which shares its order with
				// natureName, so the id matches the label shown.
				natureId = String.valueOf(natureList.getContent().get(currentNum).getId());
				dialog.dismiss();
			}
		});
		show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void HttpUerIntentUpdate() {
		// Sends cls_id, city, salary and nature as strings, from HttpEditWork or from a dialog
		// confirmed since; user_id and token come from preferences as in the other posts.
		PostRequest post = OkGo.post(MyApplication.URL + "member/userintentupdate")
				.params("user_id", PreferenceUtils.getPrefString(this, "user_id", ""), new boolean[0])
				.params("token", PreferenceUtils.getPrefString(this, "token", ""), new boolean[0])
				.params("id", editWorkId, new boolean[0]).params("cls_id", cityId, new boolean[0])
				.params("city", indexCityId, new boolean[0]).params("salary", workMoneyId, new boolean[0])
				.params("nature", natureId, new boolean[0]);
		post.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson = new Gson();
				JSON.parseObject(s).get("message");
				JSON.parseObject(s).getInteger("error");
				uerIntentUpdate = gson.fromJson(s, UerIntentUpdate.class);
				// Unlike a successful delete, a finished update leaves the screen open; the server
				// message is shown as a toast.
				PreferenceUtils.setPrefString(EditWorkIntentionActivity.this, "personal", "1");
				Toast.makeText(EditWorkIntentionActivity.this, uerIntentUpdate.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

}
