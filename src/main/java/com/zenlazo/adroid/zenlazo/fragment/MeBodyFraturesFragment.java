/*
 * Shows and edits a member's body features: four pick-list rows (blood type, figure, hair length,
 * complexion) and six free-text measurement fields. When the view is first created, the fragment
 * requests the member's saved profile and four option lists from the server. Each option-list
 * callback stores the parsed response and fills a parallel name array that feeds a NumberPicker.
 * Tapping a row opens a bottom dialog with that picker. Confirming writes the chosen name into the
 * row's TextView and the matching option id into a public static string, which the profile
 * callback also seeds with the stored ids.
 */
package com.zenlazo.adroid.zenlazo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.LoginActivity;
import com.zenlazo.adroid.zenlazo.entity.BloodType;
import com.zenlazo.adroid.zenlazo.entity.LoginHair;
import com.zenlazo.adroid.zenlazo.entity.MeBasic;
import com.zenlazo.adroid.zenlazo.entity.ShowFigure;
import com.zenlazo.adroid.zenlazo.entity.SkinColour;
import com.zenlazo.adroid.zenlazo.utils.PreferenceUtils;
import com.zenlazo.adroid.zenlazo.view.LineEditText;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A single fragment class whose four click listeners share one set of picker and button fields;
 * each tap repoints those fields at the dialog it just built.
 */
public class MeBodyFraturesFragment extends Fragment {
    /**
     * Cached root view, kept for the fragment instance's lifetime so later onCreateView calls
     * return the same inflated tree instead of inflating again.
     */
    private View view;
    private TextView me_body_BloodType,me_body_Figure,me_body_LongHair,me_body_SkinColour;
    private LinearLayout layout_all;
    private RelativeLayout me_body_blood_rl,me_body_figure_rl,me_body_longhair_rl,me_body_skincolour_rl;
    private TextView blood_Cancel,blood_Determine;
    protected int mScreenWidth;
    private PopupWindow avatorPop;
    private NumberPicker show_NumberPicker;
    private TextView show_NumberPicker_Title,show_NumberPicker_Cancel,show_NumberPicker_Determine;
    private int currentNum;

    /**
     * Parsed server responses; the content lists of the four option responses are indexed in the
     * same order as the name arrays built from them.
     */
    private MeBasic meBasic;
    private BloodType bloodType;
    private ShowFigure showFigure;
    private LoginHair loginHair;
    private SkinColour skinColour;
    /**
     * Name arrays stay null until their list request succeeds, and the row listeners return early
     * while their array is null.
     */
    private String [] bloodName;
    private String [] figureName;
    private String [] loginHairName;
    private String [] skinColourName;

    /**
     * Static, so every instance of this fragment shares these references and the latest init call
     * replaces them; they can be reached without holding the fragment.
     */
    public static LineEditText me_body_Height, me_body_Weight,me_body_Bust,me_body_Waist,me_body_Hipline,me_body_Shoe;
    /**
     * Selected option ids kept as strings: seeded from the saved profile in HttpMeBody and
     * overwritten when a picker dialog is confirmed.
     */
    public static String bloodId,bodyFigureId,loginHairId,skinColourId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, lookups, network requests and listener wiring run only on the first call;
        // later calls reuse the tree, so typed text survives a view rebuild.
        if(view == null){
            view = inflater.inflate(R.layout.me_body_features_fragment,container,false);
            // init must run before HttpMeBody, because the profile callback writes into the
            // widgets that init looks up. init also starts the four option-list requests.
            init();
            HttpMeBody();
            me_body_blood_rl.setOnClickListener(bloodClickLis);
            me_body_figure_rl.setOnClickListener(figureClickLis);
            me_body_longhair_rl.setOnClickListener(longhairClickLis);
            me_body_skincolour_rl.setOnClickListener(skinColourClickLis);
        }
        // A reused view may still be attached to the container it was first added to. Detaching it
        // here avoids the "child already has a parent" error when the framework adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null){
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Binds every widget from the cached root and then fires the option-list requests. It assumes
     * view has already been inflated.
     */
    public  void init(){
        me_body_BloodType = (TextView)view.findViewById(R.id.me_body_BloodType);
        me_body_Height = (LineEditText)view.findViewById(R.id.me_body_Height);
        me_body_Figure = (TextView)view.findViewById(R.id.me_body_Figure);
        me_body_Weight = (LineEditText)view.findViewById(R.id.me_body_Weight);
        me_body_LongHair = (TextView)view.findViewById(R.id.me_body_LongHair);
        me_body_SkinColour = (TextView)view.findViewById(R.id.me_body_SkinColour);
        me_body_Bust = (LineEditText)view.findViewById(R.id.me_body_Bust);
        me_body_Waist = (LineEditText)view.findViewById(R.id.me_body_Waist);
        me_body_Hipline = (LineEditText)view.findViewById(R.id.me_body_Hipline);
        me_body_Shoe = (LineEditText)view.findViewById(R.id.me_body_Shoe);

        me_body_blood_rl = (RelativeLayout)view.findViewById(R.id.me_body_blood_rl);

        layout_all = (LinearLayout)view.findViewById(R.id.layout_all);
        me_body_figure_rl = (RelativeLayout)view.findViewById(R.id.me_body_figure_rl);
        me_body_longhair_rl = (RelativeLayout)view.findViewById(R.id.me_body_longhair_rl);
        me_body_skincolour_rl = (RelativeLayout)view.findViewById(R.id.me_body_skincolour_rl);
        // The four requests run independently and may finish in any order; each callback fills
        // only its own response field and name array.
        HttpShowBloodType();
        HttpShowFigure();
        HttpShopwLoginHair();
        HttpShowSkinColour();
    }

    /**
     * Blood-type row handler: builds a picker dialog over bloodName and, on confirm, updates the
     * row text and bloodId.
     */
    View.OnClickListener bloodClickLis = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A fresh layout is inflated on each tap, so each dialog owns its picker; the shared
            // fields are pointed at this copy.
            View view = inflater.inflate(R.layout.pop_show_workstart,null);
            show_NumberPicker = (NumberPicker)view.findViewById(R.id.show_NumberPicker);
            show_NumberPicker_Title = (TextView)view.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("血型");
            // If the blood list has not arrived, the tap ends here and no dialog is shown; the
            // inflated layout is simply discarded.
            if (bloodName == null) {
                return;
            }
            show_NumberPicker.setValue(0);
            // The displayed values must cover max minus min plus one entries. With four names, the
            // range becomes 0 to 3, and each position shows the name at that index.
            show_NumberPicker.setDisplayedValues(bloodName);
            show_NumberPicker.setMinValue(0);
            show_NumberPicker.setMaxValue(bloodName.length-1);
            // Without wrapping, scrolling stops at the first and last names instead of cycling
            // around.
            show_NumberPicker.setWrapSelectorWheel(false);
            show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    //oldVal 表示原来的值newVal 表示滑动到的新值
                    currentNum = newVal;
                }
            });
            // The dialog content fills the width and takes only the height it needs, giving a
            // sheet-style picker rather than a centred box.
            final Dialog bottomDialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
            bottomDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = bottomDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // The vertical offset is set to the full display height in pixels, pushing the dialog
            // toward the bottom edge, while the width spans the screen.
            int y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.y = y ;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT ;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Applies the edited window attributes to the dialog's window before it is shown.
            bottomDialog.onWindowAttributesChanged(wl);
            // Tapping outside dismisses the dialog without changing the row text or the id, the
            // same as Cancel.
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.show();
            // The buttons are looked up in this tap's inflated layout, so their handlers act on
            // the picker and dialog created above.
            show_NumberPicker_Determine = (TextView)view.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView)view.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker value minus its minimum gives the array index; the minimum is 0,
                    // so value 2 selects bloodName[2], the third name.
                    String text = bloodName[show_NumberPicker.getValue()-show_NumberPicker.getMinValue()];
                    me_body_BloodType.setText(text);
                    // The same index reads the entry's id from the response list, because
                    // bloodName was filled from that list in the same order; index 2 yields the id
                    // of content.get(2).
                    bloodId = String.valueOf(bloodType.getContent().get(show_NumberPicker.getValue()).getId());
                    bottomDialog.dismiss();
                }
            });
            // Cancel only closes the dialog; the row text and bloodId keep their previous values.
            show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
        }
    };
    /**
     * Figure row handler: the same flow as the blood handler, driven by figureName and showFigure,
     * and it writes bodyFigureId.
     */
    View.OnClickListener figureClickLis = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.pop_show_workstart,null);
            show_NumberPicker = (NumberPicker)view.findViewById(R.id.show_NumberPicker);
            show_NumberPicker_Title = (TextView)view.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("身材");
            // Returns before any dialog is built while the figure list is still loading.
            if (figureName == null) {
                return;
            }
            show_NumberPicker.setValue(0);
            show_NumberPicker.setDisplayedValues(figureName);
            show_NumberPicker.setMinValue(0);
            // Upper bound is the last index of figureName; a single option gives a range of 0 to
            // 0.
            show_NumberPicker.setMaxValue(figureName.length-1);
            show_NumberPicker.setWrapSelectorWheel(false);
            show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    //oldVal 表示原来的值newVal 表示滑动到的新值
                    currentNum = newVal;
                }
            });
            final Dialog bottomDialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
            bottomDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = bottomDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            int y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.y = y ;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT ;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomDialog.onWindowAttributesChanged(wl);
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.show();
            show_NumberPicker_Determine = (TextView)view.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView)view.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a minimum of 0, the index equals the picker value and matches the
                    // position in showFigure's content list.
                    String text = figureName[show_NumberPicker.getValue()-show_NumberPicker.getMinValue()];
                    me_body_Figure.setText(text);
                    // The id is converted to a string so it matches the form in which HttpMeBody
                    // seeds bodyFigureId.
                    bodyFigureId = String.valueOf(showFigure.getContent().get(show_NumberPicker.getValue()).getId());
                    bottomDialog.dismiss();
                }
            });
            show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
        }
    };
    /**
     * Hair-length row handler: the same picker flow over loginHairName and loginHair, and it
     * stores the chosen id in loginHairId.
     */
    View.OnClickListener longhairClickLis = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.pop_show_workstart,null);
            show_NumberPicker = (NumberPicker)view.findViewById(R.id.show_NumberPicker);
            show_NumberPicker_Title = (TextView)view.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("发长");
            // Returns early with nothing shown if the hair-style list request has not succeeded
            // yet.
            if (loginHairName == null) {
                return;
            }
            show_NumberPicker.setValue(0);
            show_NumberPicker.setDisplayedValues(loginHairName);
            show_NumberPicker.setMinValue(0);
            show_NumberPicker.setMaxValue(loginHairName.length-1);
            show_NumberPicker.setWrapSelectorWheel(false);
            show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    //oldVal 表示原来的值newVal 表示滑动到的新值
                    currentNum = newVal;
                }
            });
            final Dialog bottomDialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
            bottomDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = bottomDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            int y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.y = y ;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT ;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomDialog.onWindowAttributesChanged(wl);
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.show();
            show_NumberPicker_Determine = (TextView)view.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView)view.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed name and the id come from the same index, keeping the text and
                    // loginHairId paired.
                    String text = loginHairName[show_NumberPicker.getValue()-show_NumberPicker.getMinValue()];
                    me_body_LongHair.setText(text);
                    loginHairId = String.valueOf(loginHair.getContent().get(show_NumberPicker.getValue()).getId());
                    bottomDialog.dismiss();
                }
            });
            show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
        }
    };
    /**
     * Complexion row handler: the same picker flow over skinColourName and skinColour, and it
     * writes skinColourId.
     */
    View.OnClickListener skinColourClickLis = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.pop_show_workstart,null);
            show_NumberPicker = (NumberPicker)view.findViewById(R.id.show_NumberPicker);
            show_NumberPicker_Title = (TextView)view.findViewById(R.id.show_NumberPicker_Title);
            show_NumberPicker_Title.setText("肤色");
            // Returns early while the complexion list is still unloaded, so the tap has no visible
            // effect.
            if (skinColourName == null) {
                return;
            }
            show_NumberPicker.setValue(0);
            show_NumberPicker.setDisplayedValues(skinColourName);
            show_NumberPicker.setMinValue(0);
            show_NumberPicker.setMaxValue(skinColourName.length-1);
            show_NumberPicker.setWrapSelectorWheel(false);
            show_NumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    //oldVal 表示原来的值newVal 表示滑动到的新值
                    currentNum = newVal;
                }
            });
            final Dialog bottomDialog = new Dialog(getContext(), R.style.transparentFrameWindowStyle);
            bottomDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = bottomDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            int y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.y = y ;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT ;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomDialog.onWindowAttributesChanged(wl);
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.show();
            show_NumberPicker_Determine = (TextView)view.findViewById(R.id.show_NumberPicker_Determine);
            show_NumberPicker_Cancel = (TextView)view.findViewById(R.id.show_NumberPicker_Cancel);
            show_NumberPicker_Determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = skinColourName[show_NumberPicker.getValue()-show_NumberPicker.getMinValue()];
                    me_body_SkinColour.setText(text);
                    // The index equals the picker value, because the minimum is 0 and
                    // skinColourName mirrors the content list order.
                    skinColourId = String .valueOf(skinColour.getContent().get(show_NumberPicker.getValue()).getId());
                    bottomDialog.dismiss();
                }
            });
            show_NumberPicker_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
        }
    };

    /**
     * Loads the member's saved profile. user_id and token come from stored preferences and default
     * to empty strings when absent; the callback either redirects to login or fills every row.
     */
    public void HttpMeBody() {
        OkGo.get(MyApplication.URL +"member/userinfo?user_id="+ PreferenceUtils.getPrefString(getContext(),"user_id","")+"&token="+PreferenceUtils.getPrefString(getContext(),"token",""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // fastjson reads only the message and error keys. Gson later maps the
                        // whole body into MeBasic, so the same string is parsed more than once.
                        Object obj = JSON.parseObject(s).get("message");
                        // Error code 1 shows the server message as a toast and opens the login
                        // screen; nothing in the form is filled in that branch.
                        if (JSON.parseObject(s).getInteger("error") == 1) {
                            Toast.makeText(getContext(), obj.toString(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            meBasic = gson.fromJson(s,MeBasic.class);
                            // A missing blood name shows the placeholder "请选择" (please choose)
                            // instead of leaving the row blank. The three other pick-list rows
                            // follow the same rule.
                            if (meBasic.getContent().getBlood_name()== null){
                                me_body_BloodType.setText("请选择");
                            }else {
                                me_body_BloodType.setText(meBasic.getContent().getBlood_name());
                            }
                            // Measurements are copied straight from the profile into the static
                            // edit fields, with no formatting or unit handling.
                            me_body_Height.setText(meBasic.getContent().getHeight());
                            if (meBasic.getContent().getFigure_name()==null){
                                me_body_Figure.setText("请选择");
                            }else {
                                me_body_Figure.setText(meBasic.getContent().getFigure_name());
                            }
                            me_body_Weight.setText(meBasic.getContent().getWeight());
                            if (meBasic.getContent().getHairstyle_name()==null){
                                me_body_LongHair.setText("请选择");
                            }else {
                                me_body_LongHair.setText(meBasic.getContent().getHairstyle_name());
                            }

                            if (meBasic.getContent().getComplexion_name()==null){
                                me_body_SkinColour.setText("请选择");
                            }else {
                                me_body_SkinColour.setText(meBasic.getContent().getComplexion_name());
                            }
                            me_body_Bust.setText(meBasic.getContent().getBust());
                            me_body_Waist.setText(meBasic.getContent().getWaist());
                            me_body_Hipline.setText(meBasic.getContent().getHip());
                            me_body_Shoe.setText(meBasic.getContent().getShoes());
                            // The ids are seeded from the profile so that the static id fields
                            // match the displayed names until a picker confirm replaces one.
                            bloodId = meBasic.getContent().getBlood();
                            bodyFigureId = meBasic.getContent().getFigure();
                            loginHairId = meBasic.getContent().getHairstyle();
                            skinColourId = meBasic.getContent().getComplexion();
                        }
                    }
                });
    }

    /**
     * Fetches the blood-type options; on success it keeps the parsed response and builds
     * bloodName, which enables the blood row's picker.
     */
    public void HttpShowBloodType (){
        OkGo.get(MyApplication.URL+"common/bloodlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                bloodType = gson.fromJson(s,BloodType.class);
                // The array is sized to the list, and names are copied in list order, so position
                // i in the picker always maps to content.get(i).
                bloodName =new String[ bloodType.getContent().size()];
                for (int i=0;i<bloodType.getContent().size();i++){
                    bloodName[i] = bloodType.getContent().get(i).getName();
                }
            }
        });
    }

    /**
     * Fetches the figure options and builds figureName in the same list order as showFigure's
     * content.
     */
    public void HttpShowFigure(){
        OkGo.get(MyApplication.URL+"common/figurelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                showFigure = gson.fromJson(s,ShowFigure.class);
                // An empty list yields a zero-length array rather than null, so the figure row's
                // null check would let the dialog proceed.
                figureName =new String[showFigure.getContent().size()];
                for (int i=0;i<showFigure.getContent().size();i++){
                    figureName[i] = showFigure.getContent().get(i).getName();
                }

            }
        });
    }

    /**
     * Fetches the hair-style options; loginHairName is filled index-for-index from loginHair's
     * content.
     */
    public void HttpShopwLoginHair(){
        OkGo.get(MyApplication.URL+"common/hairstylelist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                loginHair = gson.fromJson(s,LoginHair.class);
                // The array is replaced as a whole on each successful response, so a picker opened
                // afterward sees the complete new list.
                loginHairName = new String[loginHair.getContent().size()];
                for (int i=0;i<loginHair.getContent().size();i++){
                    loginHairName[i] = loginHair.getContent().get(i).getName();
                }
            }
        });
    }

    /**
     * Fetches the complexion options and builds skinColourName, the last of the four lists that
     * init requests.
     */
    public void HttpShowSkinColour(){
        OkGo.get(MyApplication.URL+"common/complexionlist").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                skinColour = gson.fromJson(s,SkinColour.class);
                // As with the other lists, names are copied in order so the picker index maps
                // directly to the id used in skinColourId.
                skinColourName = new String[skinColour.getContent().size()];
                for (int i=0;i<skinColour.getContent().size();i++){
                    skinColourName[i] = skinColour.getContent().get(i).getName();
                }
            }
        });
    }


}
