/*
 * Builds a full-screen settings popup for navigation and keeps each control in step with stored
 * settings and the navigator. The constructor inflates one layout and binds each group of controls
 * through a setup method: broadcast mode, route strategy tabs, map style, direction, scale
 * auto-change, call and music options, and the road condition view. refreshState then reads stored
 * values back into the controls. Each click writes the new value to SettingsUtil, and may also
 * call AMapNavi and the registered OnSettingsChangeListener. A static touch counter is reset on
 * any touch in the popup and on every broadcast change, and other code can lower it through
 * decrementTouchCounter.
 */
package com.amap.api.col.navioverlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.view.nightmode.NightMode;
import com.amap.api.navi.view.nightmode.NightModeCheckBox;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeRadioButton;
import com.amap.api.navi.view.nightmode.NightModeRadioImageView;
import com.amap.api.navi.view.nightmode.NightModeTextView;

import java.util.LinkedList;
import java.util.List;

public final class RouteStrategyPopup extends PopupWindow implements NightMode {
   /**
    * Selection flags for the four strategy tabs; the click handlers and initStrategyTabs keep them
    * equal to the selected state of tab1Layout to tab4Layout.
    */
   private boolean tab2Selected;
   private NightModeTextView tab4Text;
   private Drawable avoidFeePressDrawable;
   /**
    * When true, the broadcast, mode, day/night and road condition sections can show, theme
    * drawables are not loaded, and processNightMode takes effect.
    */
   private boolean extendedMode;
   private Drawable avoidFeeDrawable;
   private int selectedColor;
   private int unselectedColor;
   private Drawable avoidJamPressDrawable;
   private Drawable avoidJamDrawable;
   private Drawable tabPressedDrawable;
   private RadioGroup broadcastGroup;
   private Drawable avoidHighwayDrawable;
   private NightModeCheckBox scaleAutoCheck;
   private boolean tab3Selected;
   private NightModeImageView tab1Image;
   private NightModeTextView nightStyleText;
   private NightModeRadioImageView tmcImage;
   private NightModeLinearLayout tab4Layout;
   private NightModeLinearLayout broadcastLayout;
   private NightModeRadioImageView eagleImage;
   private NightModeRadioButton rightBtn;
   private Drawable highwayPressDrawable;
   private boolean tab4Selected;
   private NightModeLinearLayout dayNightLayout;
   /**
    * Shared by all instances because it is static; it starts at 10, goes back to 10 on reset and
    * drops by one on each decrementTouchCounter call, with no lower bound in this class.
    */
   private static int touchCounter = 10;
   private Drawable motoSelectedDrawable;
   private NightModeLinearLayout strategyLayout;
   private NightModeImageView tab2Image;
   private NightModeImageView tab3Image;
   private NightModeRadioButton northRadio;
   private NightModeCheckBox callChangeCheck;
   private NightModeLinearLayout tab2Layout;
   private Drawable highwayPreferredPressDrawable;
   private NightModeLinearLayout modeLayout;
   private ViewGroup roadConditionLayout;
   private NightModeRadioButton up3dRadio;
   private NightModeImageView tab4Image;
   private NightModeTextView autoStyleText;
   private NightModeLinearLayout tab1Layout;
   private NightModeLinearLayout tab3Layout;
   private NightModeTextView tab3Text;
   private Drawable highwayPreferredDrawable;
   private NightModeTextView tab1Text;
   private Context context;
   private Resources resources;
   private NightModeTextView tab2Text;
   private Drawable tabBgDrawable;
   private NightModeRadioButton musicMode1Button;
   private NightModeLinearLayout rootLayout;
   private NightModeRadioButton musicMode2Button;
   /**
    * May stay null, so every callback checks it first; while the constructor runs it is always
    * null, because setListener can only be called afterwards.
    */
   private OnSettingsChangeListener listener;
   private Drawable motoDefaultDrawable;
   private NightModeTextView dayStyleText;
   private NightModeRadioButton leftBtn;
   private boolean tab1Selected;
   private NightModeRadioButton centerBtn;

   /**
    * The calls must run in this order: every setup method assigns view fields that refreshState
    * reads, and setupMotoMode comes last because it reads tab1Selected, which refreshState sets.
    */
   public RouteStrategyPopup(Context context, boolean extendedMode) {
      this.context = context;
      this.resources = ViewUtil.getResources(context);
      this.extendedMode = extendedMode;
      // Only picks drawables and colors from resources, so it can run before the layout is
      // inflated.
      this.initThemeViews();
      // Returning false records the touch without consuming it, so the popup still handles the
      // event as usual.
      this.setTouchInterceptor(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View view, MotionEvent motionEvent) {
            resetTouchCounter();
            return false;
         }
      });
      this.rootLayout = (NightModeLinearLayout) ViewUtil.inflate(context, R.layout.amap_navi_lbs_route_foot_layout_strategy, (ViewGroup) null);
      this.strategyLayout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navi_sdk_layout_strategy);
      this.broadcastLayout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navi_sdk_rly_broadcast);
      this.modeLayout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navigation_mode_view);
      this.dayNightLayout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navigation_dayNight_mode);
      this.motoSelectedDrawable = this.resources.getDrawable(R.drawable.amap_default_navi_setting_motor_default_light_selected);
      this.motoDefaultDrawable = this.resources.getDrawable(R.drawable.amap_default_navi_setting_motor_default_light_day);
      // The music options stay hidden unless both the page allows voice assist and the popup is in
      // extended mode.
      if (AmapNaviPage.getInstance().showVoiceAssistEnable() && this.extendedMode) {
         this.rootLayout.findViewById(R.id.navi_music_mode_view).setVisibility(View.VISIBLE);
      }

      this.broadcastLayout.setVisibility(this.extendedMode?View.VISIBLE:View.GONE);
      this.modeLayout.setVisibility(this.extendedMode?View.VISIBLE:View.GONE);
      this.dayNightLayout.setVisibility(this.extendedMode?View.VISIBLE:View.GONE);
      ((Button) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_complete)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            try {
               RouteStrategyPopup.this.dismiss();
            } catch (Throwable e) {
               e.printStackTrace();
            }

         }
      });
      this.setupBroadcastButtons();
      this.setupStrategyTabs();
      this.setupMapStyleButtons();
      this.setupDirectionButtons();
      this.setupScaleAutoChange();
      this.setupMusicControls();
      // Runs before setContentView. Through applyBroadcastMode it already writes the voice-mute
      // setting and records a broadcast stat, but no callback fires because no listener is set
      // yet.
      this.refreshState(this.context);
      this.setContentView(this.rootLayout);
      this.setupEagleMap();
      // -1 is the MATCH_PARENT constant, so the popup fills the whole window in both directions.
      this.setHeight(-1);
      this.setWidth(-1);
      // A focusable popup that is outside-touchable closes when the user touches outside its
      // content.
      this.setFocusable(true);
      this.setOutsideTouchable(true);
      this.setBackgroundDrawable(new ColorDrawable(-1342177280));
      this.setupMotoMode(this.context);
   }

   /**
    * Returns the shared counter, so the value is the same whatever instance last reset it.
    */
   public static int getTouchCounter() {
      return touchCounter;
   }

   /**
    * Runs only for the motorcycle navigation type. It gives tab 1 its own day and night selector
    * images, shows the selected or default motorcycle image based on the stored tab 1 flag, forces
    * the day look and sets a fixed label.
    */
   private void setupMotoMode(Context context) {
      if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE) {
         this.tab1Image.setDayModeImage(ViewUtil.getResources(context).getDrawable(R.drawable.ns_preference_default_moto_selector_day));
         this.tab1Image.setNightModeImage(ViewUtil.getResources(context).getDrawable(R.drawable.ns_preference_default_moto_selector_night));
         this.tab1Image.setImageDrawable(this.tab1Selected?this.motoSelectedDrawable:this.motoDefaultDrawable);
         this.tab1Image.processNightMode(false);
         this.tab1Text.setText("高德推荐");
      }

   }

   private void initScaleAuto(Context context) {
      // The stored flag defaults to true, so auto scale is checked until the user has turned it
      // off.
      this.scaleAutoCheck.setChecked(SettingsUtil.getBoolean(context, "SCALE_AUTO_CHANGE", true));
   }

   /**
    * While the route activity's static mute flag is set, mode 3 (muted) is applied no matter what
    * is stored. Otherwise the stored mode is used, defaulting to 2. For example, stored 1 and not
    * muted gives setBroadcastMode(1), which checks the center button.
    */
   private void applyBroadcastMode() {
      this.setBroadcastMode(AmapRouteActivity.isMuteMode?3:SettingsUtil.getInt(this.context, "SCALE_BROADCAST_CHANGE", 2));
   }

   /**
    * The eagle map flag is read once and captured by the click listener, so later changes to
    * NaviConfig do not reach this popup.
    */
   private void setupEagleMap() {
      final boolean eagleMapEnabled = NaviConfig.isEagleMapEnabled();
      View.OnClickListener roadConditionListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Only the eagle image yields true; a click on the TMC image or any other view selects
            // TMC.
            boolean eagleSelected = false;
            if (view.getId() != R.id.navi_whole_road_condition_tmc) {
               if (view.getId() == R.id.navi_whole_road_condition_eagle) {
                  eagleSelected = true;
               }
            }

            RouteStrategyPopup.this.updateEagleVisibility(eagleSelected, eagleMapEnabled);

            SettingsUtil.setEagleMap(RouteStrategyPopup.this.context, eagleSelected);
            if (RouteStrategyPopup.this.listener != null) {
               RouteStrategyPopup.this.listener.onEagleMapChanged(eagleSelected);
            }

         }
      };
      // Must be assigned before updateEagleVisibility runs below, because that method always
      // touches this layout.
      this.roadConditionLayout = (ViewGroup)this.rootLayout.findViewById(R.id.navi_whole_road_condition);
      (this.tmcImage = (NightModeRadioImageView)this.rootLayout.findViewById(R.id.navi_whole_road_condition_tmc)).setOnClickListener(roadConditionListener);
      (this.eagleImage = (NightModeRadioImageView)this.rootLayout.findViewById(R.id.navi_whole_road_condition_eagle)).setOnClickListener(roadConditionListener);
      // Starts both images at the 16 by 9 scale.
      this.setRoadScale(false);
      // The initial selection comes from a stored boolean that defaults to false, so TMC is shown
      // as selected until eagle has been chosen.
      this.updateEagleVisibility(SettingsUtil.getBoolean(this.context, "MUSIC_SHOW_EAGLE_MAP_MODE", false), eagleMapEnabled);
   }

   /**
    * The root layout goes first and its NightMode descendants follow in depth-first order. A new
    * list is built on each call, so views added later are still picked up.
    */
   private List<NightMode> getNightModeViews() {
      List<NightMode> list = new LinkedList<>();
      list.add(this.rootLayout);
      this.collectNightModeViews(list, this.rootLayout);
      return list;
   }

   /**
    * Loads the tab backgrounds, text colors and preference icons for the black theme;
    * applyWhiteTheme and applyDefaultTheme fill the same fields for the other two themes.
    */
   private void applyBlackTheme() {
      this.tabBgDrawable = this.resources.getDrawable(R.drawable.amap_navi_route_select_tab_bg_black);
      this.tabPressedDrawable = this.resources.getDrawable(R.drawable.amap_navi_strategy_select_tab_bg_pressed_black);
      this.selectedColor = Color.parseColor("#B4343437");
      this.unselectedColor = Color.parseColor("#FF343437");
      this.avoidJamDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_black);
      this.avoidJamPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_press_black);
      this.avoidFeeDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_black);
      this.avoidFeePressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_press_black);
      this.avoidHighwayDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_black);
      this.highwayPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_press_black);
      this.highwayPreferredDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_black);
      this.highwayPreferredPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_press_black);
   }

   /**
    * The three style texts act as one exclusive group: a click selects exactly one of them, saves
    * that style's int value and reports the MapStyle enum to the listener.
    */
   private void setupMapStyleButtons() {
      View.OnClickListener styleListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            MapStyle style = MapStyle.AUTO;
            if (view.getId() == R.id.navi_sdk_nightmode_select_auto) {
               RouteStrategyPopup.this.autoStyleText.setSelected(true);
               RouteStrategyPopup.this.dayStyleText.setSelected(false);
               RouteStrategyPopup.this.nightStyleText.setSelected(false);
            } else if (view.getId() == R.id.navi_sdk_nightmode_select_day) {
               style = MapStyle.DAY;
               RouteStrategyPopup.this.autoStyleText.setSelected(false);
               RouteStrategyPopup.this.dayStyleText.setSelected(true);
               RouteStrategyPopup.this.nightStyleText.setSelected(false);
            } else if (view.getId() == R.id.navi_sdk_nightmode_select_night) {
               style = MapStyle.NIGHT;
               RouteStrategyPopup.this.autoStyleText.setSelected(false);
               RouteStrategyPopup.this.dayStyleText.setSelected(false);
               RouteStrategyPopup.this.nightStyleText.setSelected(true);
            }

            // Saves the value through the clicked view's context rather than the stored one.
            SettingsUtil.setMapStyle(view.getContext(), style.getValue());
            if (RouteStrategyPopup.this.listener != null) {
               RouteStrategyPopup.this.listener.onMapStyleChanged(style);
            }

         }
      };
      this.autoStyleText = (NightModeTextView)this.rootLayout.findViewById(R.id.navi_sdk_nightmode_select_auto);
      this.autoStyleText.setOnClickListener(styleListener);
      this.dayStyleText = (NightModeTextView)this.rootLayout.findViewById(R.id.navi_sdk_nightmode_select_day);
      this.dayStyleText.setOnClickListener(styleListener);
      this.nightStyleText = (NightModeTextView)this.rootLayout.findViewById(R.id.navi_sdk_nightmode_select_night);
      this.nightStyleText.setOnClickListener(styleListener);
   }

   /**
    * No bounds check, so repeated calls without a reset take the counter below zero.
    */
   public static void decrementTouchCounter() {
      --touchCounter;
   }

   /**
    * The 3D heading-up radio maps to mode 2 and the 2D north-up radio maps to mode 1;
    * initDirectionMode reads the same values back.
    */
   private void setupDirectionButtons() {
      this.up3dRadio = (NightModeRadioButton)this.rootLayout.findViewById(R.id.navigation_3d_up_radio_btn);
      this.northRadio = (NightModeRadioButton)this.rootLayout.findViewById(R.id.navigation_2d_north_radio_btn);
      View.OnClickListener directionListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            int mode = 1;
            if (view.getId() == R.id.navigation_3d_up_radio_btn) {
               RouteStrategyPopup.this.up3dRadio.setSelected(true);
               RouteStrategyPopup.this.northRadio.setSelected(false);
               mode = 2;
            } else if (view.getId() == R.id.navigation_2d_north_radio_btn) {
               RouteStrategyPopup.this.up3dRadio.setSelected(false);
               RouteStrategyPopup.this.northRadio.setSelected(true);
            } else {
               mode = 2;
            }

            SettingsUtil.setDirectionMode(view.getContext(), mode);
            if (RouteStrategyPopup.this.listener != null) {
               RouteStrategyPopup.this.listener.onDirectionModeChanged(mode);
            }

         }
      };
      this.up3dRadio.setOnClickListener(directionListener);
      this.northRadio.setOnClickListener(directionListener);
   }

   private void setupScaleAutoChange() {
      this.scaleAutoCheck = (NightModeCheckBox)this.rootLayout.findViewById(R.id.chk_scale_auto_change);
      // The listener runs after the CheckBox has toggled itself, so isChecked already holds the
      // new value that gets saved and reported.
      this.scaleAutoCheck.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SettingsUtil.setScaleAutoChange(view.getContext(), RouteStrategyPopup.this.scaleAutoCheck.isChecked());
            if (RouteStrategyPopup.this.listener != null) {
               RouteStrategyPopup.this.listener.onScaleAutoChanged(RouteStrategyPopup.this.scaleAutoCheck.isChecked());
            }

         }
      });
   }

   // Motorcycle tabs are exclusive; deselecting tab 2, 3 or 4 falls back to tab 1.
   private boolean selectMotoTab(int viewId) {
      if (viewId == R.id.navi_sdk_strategy_select_tab1) {
        // A second click on tab 1 while it is already selected returns early and writes nothing.
        if (tab1Selected) {
          return true;
        }
        tab1Selected = true;
        this.tab2Selected = false;
        this.tab3Selected = false;
        this.tab4Selected = false;
      } else if (viewId == R.id.navi_sdk_strategy_select_tab2) {
        // Tabs 2, 3 and 4 behave as toggles. Turning one on clears every other tab, including tab
        // 1, and turning it off selects tab 1 again. For example, with tab 2 on, clicking tab 2
        // leaves only tab 1 selected, and clicking tab 3 leaves only tab 3 selected.
        boolean wasSelected = this.tab2Selected;
        this.tab2Selected = !wasSelected;
        if(wasSelected){
          tab1Selected = true;
        }else{
          tab1Selected = false;
        }
        this.tab3Selected = false;
        this.tab4Selected = false;
      } else if (viewId == R.id.navi_sdk_strategy_select_tab3) {
        boolean wasSelected = this.tab3Selected;
        this.tab3Selected = !wasSelected;
        if(wasSelected){
          tab1Selected = true;
        }else{
          tab1Selected = false;
        }
        this.tab2Selected = false;
        this.tab4Selected = false;
      } else if (viewId == R.id.navi_sdk_strategy_select_tab4) {
        boolean wasSelected = this.tab4Selected;
        this.tab4Selected = !wasSelected;
        if(wasSelected){
          tab1Selected = true;
        }else{
          tab1Selected = false;
        }
        this.tab2Selected = false;
        this.tab3Selected = false;
      }

      // All four flags are saved and redrawn after every change, so the stored motorcycle state
      // always matches the views.
      SettingsUtil.setStrategyTab1(this.context, this.tab1Selected);
      SettingsUtil.setStrategyTab2(this.context, this.tab2Selected);
      SettingsUtil.setStrategyTab3(this.context, this.tab3Selected);
      SettingsUtil.setStrategyTab4(this.context, this.tab4Selected);
      this.tab1Layout.setSelected(this.tab1Selected);
      this.tab2Layout.setSelected(this.tab2Selected);
      this.tab3Layout.setSelected(this.tab3Selected);
      this.tab4Layout.setSelected(this.tab4Selected);
      return true;
   }

   /**
    * Unlike the default theme, both text colors here are parsed from strings that include an alpha
    * channel.
    */
   private void applyWhiteTheme() {
      this.selectedColor = Color.parseColor("#7F202022");
      this.unselectedColor = Color.parseColor("#CC202022");
      this.tabBgDrawable = this.resources.getDrawable(R.drawable.amap_navi_route_select_tab_bg_white);
      this.tabPressedDrawable = this.resources.getDrawable(R.drawable.amap_navi_strategy_select_tab_bg_pressed_white);
      this.avoidJamDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_white);
      this.avoidJamPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_press_white);
      this.avoidFeeDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_white);
      this.avoidFeePressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_press_white);
      this.avoidHighwayDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_white);
      this.highwayPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_press_white);
      this.highwayPreferredDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_white);
      this.highwayPreferredPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_press_white);
   }

   /**
    * Both colors are given as raw packed ARGB ints.
    */
   private void applyDefaultTheme() {
      this.selectedColor = -16777216;
      this.unselectedColor = -1;
      this.tabBgDrawable = this.resources.getDrawable(R.drawable.amap_navi_route_select_tab_bg);
      this.tabPressedDrawable = this.resources.getDrawable(R.drawable.amap_navi_strategy_select_tab_bg_pressed);
      this.avoidJamDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam);
      this.avoidJamPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_press);
      this.avoidFeeDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee);
      this.avoidFeePressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_press);
      this.avoidHighwayDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway);
      this.highwayPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_press);
      this.highwayPreferredDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred);
      this.highwayPreferredPressDrawable = this.resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_press);
   }

   /**
    * AUTO's value serves as the default. A stored value that matches none of the three styles
    * leaves every text unselected.
    */
   private void initMapStyle(Context context) {
      MapStyle style = MapStyle.AUTO;
      int savedStyleValue = SettingsUtil.getInt(context, "DAY_NIGHT_MODE", style.getValue());
      this.autoStyleText.setSelected(savedStyleValue == style.getValue());
      this.dayStyleText.setSelected(savedStyleValue == MapStyle.DAY.getValue());
      this.nightStyleText.setSelected(savedStyleValue == MapStyle.NIGHT.getValue());
   }

   /**
    * In extended mode no theme drawables or colors are loaded, so those fields stay null.
    */
   private void initThemeViews() {
      if (this.extendedMode) {
         return;
      }

      // Reads the theme from ViewUtil's static field once, when the popup is built; a theme change
      // after that does not reload these resources.
      int themeStyle = ViewUtil.themeStyle;
      if (themeStyle == R.style.AMapNavTheme_Black) {
         this.applyBlackTheme();
      } else if (themeStyle == R.style.AMapNavTheme_White) {
         this.applyWhiteTheme();
      } else {
         this.applyDefaultTheme();
      }
   }

   /**
    * The call checkbox and the two music radios share one listener that tells them apart by view
    * ID.
    */
   private void setupMusicControls() {
      this.callChangeCheck = (NightModeCheckBox) this.rootLayout.findViewById(R.id.call_change);
      this.musicMode1Button = (NightModeRadioButton) this.rootLayout.findViewById(R.id.navi_music_mode_1);
      this.musicMode2Button = (NightModeRadioButton) this.rootLayout.findViewById(R.id.navi_music_mode_2);
      View.OnClickListener musicListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            try {
               AMapNavi navi = AMapNavi.getInstance(view.getContext());
               if (view.getId() == R.id.call_change) {
                  // Passes the checkbox's state after the click straight to the navigator, and
                  // returns so the volume-mode code below does not run.
                  navi.setListenToVoiceDuringCall(RouteStrategyPopup.this.callChangeCheck.isChecked());
                  if (RouteStrategyPopup.this.listener != null) {
                     ;
                  }

                  return;
               }

               // Mode 2's button maps to 1 and mode 1's button maps to 0. The two buttons are kept
               // mutually exclusive by hand rather than through a RadioGroup.
               int volumeMode = view.getId() == R.id.navi_music_mode_2 ? 1 : 0;
               RouteStrategyPopup.this.musicMode2Button.setSelected(volumeMode != 0);
               RouteStrategyPopup.this.musicMode1Button.setSelected(volumeMode == 0);
               navi.setControlMusicVolumeMode(volumeMode);
               if (RouteStrategyPopup.this.listener != null) {
                  ;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      };
      this.callChangeCheck.setOnClickListener(musicListener);
      this.musicMode2Button.setOnClickListener(musicListener);
      this.musicMode1Button.setOnClickListener(musicListener);
   }

   /**
    * The road condition row shows only when all three hold: the navigation type is DRIVER, the
    * popup is in extended mode and the eagle map is enabled. Otherwise it is hidden and the image
    * selection is left as it was.
    */
   private void updateEagleVisibility(boolean eagleSelected, boolean eagleMapEnabled) {
      if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.DRIVER && this.extendedMode && eagleMapEnabled) {
         this.roadConditionLayout.setVisibility(View.VISIBLE);
         if (eagleSelected) {
            this.eagleImage.setSelect(true);
            this.tmcImage.setSelect(false);
         } else {
            this.eagleImage.setSelect(false);
            this.tmcImage.setSelect(true);
         }

      } else {
         this.roadConditionLayout.setVisibility(View.GONE);
      }

   }

   /**
    * Called from the touch interceptor and from setBroadcastMode.
    */
   public static void resetTouchCounter() {
      touchCounter = 10;
   }

   /**
    * Motorcycle navigation reads its own keys, and only tab 1 defaults to selected. Other
    * navigation types read a second set of keys through getStrategyFlag.
    */
   private void initStrategyTabs(Context context) {
      if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE) {
        this.tab1Selected = SettingsUtil.getBoolean(context, "NAVI_STRATEGY_TAB1_MOTO", true);
        this.tab1Layout.setSelected(this.tab1Selected);
        this.tab2Selected = SettingsUtil.getBoolean(context, "NAVI_STRATEGY_TAB2_MOTO", false);
        this.tab2Layout.setSelected(this.tab2Selected);
        this.tab3Selected = SettingsUtil.getBoolean(context, "NAVI_STRATEGY_TAB3_MOTO", false);
        this.tab3Layout.setSelected(this.tab3Selected);
        this.tab4Selected = SettingsUtil.getBoolean(context, "NAVI_STRATEGY_TAB4_MOTO", false);
        this.tab4Layout.setSelected(this.tab4Selected);
        return;
      }

      this.tab1Selected = SettingsUtil.getStrategyFlag(context, "NAVI_STRATEGY_TAB1");
      this.tab1Layout.setSelected(this.tab1Selected);
      this.tab2Selected = SettingsUtil.getStrategyFlag(context, "NAVI_STRATEGY_TAB2");
      this.tab2Layout.setSelected(this.tab2Selected);
      this.tab3Selected = SettingsUtil.getStrategyFlag(context, "NAVI_STRATEGY_TAB3");
      this.tab3Layout.setSelected(this.tab3Selected);
      this.tab4Selected = SettingsUtil.getStrategyFlag(context, "NAVI_STRATEGY_TAB4");
      this.tab4Layout.setSelected(this.tab4Selected);
   }

   /**
    * Recurses through every nested ViewGroup, so a NightMode view at any depth is collected. A
    * ViewGroup that is itself NightMode is added and also searched.
    */
   private void collectNightModeViews(List<NightMode> list, ViewGroup viewGroup) {
      for (int i = 0; i < viewGroup.getChildCount(); ++i) {
         View child = viewGroup.getChildAt(i);
         if (child instanceof NightMode) {
            list.add((NightMode) child);
         }

         if (child instanceof ViewGroup) {
            this.collectNightModeViews(list, (ViewGroup) child);
         }
      }

   }

   private void setupBroadcastButtons() {
      this.broadcastGroup = (RadioGroup) this.rootLayout.findViewById(R.id.navi_sdk_rg_broadcast_model);
      this.leftBtn = (NightModeRadioButton) this.rootLayout.findViewById(R.id.navi_sdk_rly_btn_left);
      this.centerBtn = (NightModeRadioButton) this.rootLayout.findViewById(R.id.navi_sdk_rly_btn_center);
      this.rightBtn = (NightModeRadioButton) this.rootLayout.findViewById(R.id.navi_sdk_rly_btn_right);

      // Maps the left button to mode 2, the center button to mode 1 and the right button to mode
      // 3, the muted mode in setBroadcastMode.
      View.OnClickListener broadcastListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            int i = -1;
            if (view.getId() == R.id.navi_sdk_rly_btn_left) {
               i = 2;
            } else if (view.getId() == R.id.navi_sdk_rly_btn_center) {
               i = 1;
            } else if (view.getId() == R.id.navi_sdk_rly_btn_right) {
               i = 3;
            }

            RouteStrategyPopup.this.setBroadcastMode(i);
         }
      };
      this.leftBtn.setOnClickListener(broadcastListener);
      this.centerBtn.setOnClickListener(broadcastListener);
      this.rightBtn.setOnClickListener(broadcastListener);
   }

   private void initDirectionMode(Context context) {
      // The default of 2 selects 3D heading-up. A stored value other than 1 or 2 changes neither
      // radio.
      int navi_direction_mode = SettingsUtil.getInt(context, "CAR_DIRECTION_MODE", 2);
      if (navi_direction_mode == 2) {
         this.up3dRadio.setSelected(true);
         this.northRadio.setSelected(false);
      } else if (navi_direction_mode == 1) {
         this.up3dRadio.setSelected(false);
         this.northRadio.setSelected(true);
      }
   }

   /**
    * Tab 1 toggles on its own, but tab 4 cannot be on together with tab 2 or tab 3. performClick
    * sends the click back through the shared listener, so the tab being switched off is toggled,
    * saved and redrawn by this same method. For example, with tabs 2 and 3 on, clicking tab 4
    * turns tab 4 on and then tabs 3 and 2 off. The nested call does not loop, because its own
    * conflict check sees its tab already off.
    */
   private boolean onStrategyTabClicked(int view) {
      if (view == R.id.navi_sdk_strategy_select_tab1) {
        this.tab1Selected = !this.tab1Selected;
         SettingsUtil.setStrategyTab1Flag(this.context, this.tab1Selected);
         this.tab1Layout.setSelected(this.tab1Selected);
      } else if (view == R.id.navi_sdk_strategy_select_tab2) {
        this.tab2Selected = !this.tab2Selected;
         SettingsUtil.setStrategyTab2Flag(this.context, this.tab2Selected);
         // This runs before tab 2's view is updated. The nested click clears tab 4 first, then
         // this branch marks tab 2 as selected.
         if (this.tab2Selected && this.tab4Selected) {
            this.tab4Layout.performClick();
         }

         this.tab2Layout.setSelected(this.tab2Selected);
      } else if (view == R.id.navi_sdk_strategy_select_tab3) {
        this.tab3Selected = !this.tab3Selected;
         SettingsUtil.setStrategyTab3Flag(this.context, this.tab3Selected);
         if (this.tab3Selected && this.tab4Selected) {
            this.tab4Layout.performClick();
         }

         this.tab3Layout.setSelected(this.tab3Selected);
      } else if (view == R.id.navi_sdk_strategy_select_tab4) {
        this.tab4Selected = !this.tab4Selected;
         SettingsUtil.setStrategyTab4Flag(this.context, this.tab4Selected);
         if (this.tab4Selected && this.tab3Selected) {
            this.tab3Layout.performClick();
         }

         if (this.tab4Selected && this.tab2Selected) {
            this.tab2Layout.performClick();
         }

         this.tab4Layout.setSelected(this.tab4Selected);
      }

      // Always returns false, and the click listener does not use the result.
      return false;
   }

   private void setupStrategyTabs() {
      this.tab1Layout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab1);
      this.tab2Layout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab2);
      this.tab3Layout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab3);
      this.tab4Layout = (NightModeLinearLayout) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab4);
      this.tab1Image = (NightModeImageView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab1_image);
      this.tab2Image = (NightModeImageView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab2_image);
      this.tab3Image = (NightModeImageView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab3_image);
      this.tab4Image = (NightModeImageView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab4_image);
      this.tab1Text = (NightModeTextView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab1_text);
      this.tab2Text = (NightModeTextView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab2_text);
      this.tab3Text = (NightModeTextView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab3_text);
      this.tab4Text = (NightModeTextView) this.rootLayout.findViewById(R.id.navi_sdk_strategy_select_tab4_text);
      View.OnClickListener tabListener = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            try {
               // The navigation type is checked on every click rather than stored, so the
               // motorcycle rules apply whenever the page reports that type.
               if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE) {
                  RouteStrategyPopup.this.selectMotoTab(view.getId());
               } else {
                  RouteStrategyPopup.this.onStrategyTabClicked(view.getId());
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }

         }
      };
      this.tab1Layout.setOnClickListener(tabListener);
      this.tab2Layout.setOnClickListener(tabListener);
      this.tab3Layout.setOnClickListener(tabListener);
      this.tab4Layout.setOnClickListener(tabListener);
      // When the page hides the strategy preferences, the broadcast section loses its top margin
      // so it moves up into the freed space. The cast assumes its parent is a LinearLayout.
      if (!AmapNaviPage.getInstance().isShowRouteStrategyPreferenceView()) {
         this.strategyLayout.setVisibility(View.GONE);
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.broadcastLayout.getLayoutParams();
         layoutParams.topMargin = 0;
         this.broadcastLayout.setLayoutParams(layoutParams);
      }

      // Outside extended mode the tab views are fixed to their day look, because processNightMode
      // then skips all views.
      if (!this.extendedMode) {
         this.tab1Layout.processNightMode(false);
         this.tab1Image.processNightMode(false);
         this.tab1Text.processNightMode(false);
         this.tab2Layout.processNightMode(false);
         this.tab2Image.processNightMode(false);
         this.tab2Text.processNightMode(false);
         this.tab3Layout.processNightMode(false);
         this.tab3Image.processNightMode(false);
         this.tab3Text.processNightMode(false);
         this.tab4Layout.processNightMode(false);
         this.tab4Image.processNightMode(false);
         this.tab4Text.processNightMode(false);
      }

   }

   private void initMusicControls(Context context) {
      // The call flag defaults to off and the volume mode defaults to 0, which selects music mode
      // 1.
      boolean call_change = SettingsUtil.getBoolean(context, "LISTEN_TO_VOICE_DURING_CALL", false);
      boolean isSelected2 = SettingsUtil.getInt(context, "MUSIC_VOLUME_MODE", 0) == 1;
      this.callChangeCheck.setChecked(call_change);
      this.musicMode2Button.setSelected(isSelected2);
      this.musicMode1Button.setSelected(!isSelected2);
   }

   /**
    * Mode 3 means muted: it only checks the right button and leaves the stored mode and the
    * navigator's broadcast mode as they were, so unmuting later restores the earlier mode. Any
    * other mode checks left for 2 and center for anything else, then saves it and applies it to
    * the navigator.
    */
   public final void setBroadcastMode(int mode) {
      boolean muted = mode == 3;
      try {
         AMapNavi navi = AMapNavi.getInstance(this.context);
         // Each broadcast change, whether from a click or from refreshState, puts the shared touch
         // counter back to 10.
         resetTouchCounter();
         if (mode == 3) {
            this.broadcastGroup.check(R.id.navi_sdk_rly_btn_right);
         } else {
            this.broadcastGroup.check(mode == 2 ? R.id.navi_sdk_rly_btn_left : R.id.navi_sdk_rly_btn_center);
            SettingsUtil.setBroadcastMode(this.context, mode);
            navi.setBroadcastMode(mode);
         }

         SettingsUtil.setVoiceMuted(this.context, muted);
         // Speech is started or stopped only when the navigator uses its built-in voice; the mute
         // flag above is saved either way.
         if (navi.getIsUseInnerVoice()) {
            if (muted) {
               navi.stopSpeak();
            } else {
               navi.startSpeak();
            }
         }

         if (this.listener != null) {
            this.listener.onBroadcastChanged(mode);
         }

         // Records the numeric mode, for example "broadcast:3" for muted.
         StatsUtil.record("composite", "broadcast:" + mode);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * The null check makes this a no-op until setupEagleMap has looked up both images. true applies
    * the 16 by 7 scale to both, and false applies 16 by 9.
    */
   public final void setRoadScale(boolean scale) {
      if (this.tmcImage != null && this.eagleImage != null) {
         if (scale) {
            this.tmcImage.setScale(16.0F, 7.0F);
            this.eagleImage.setScale(16.0F, 7.0F);
         } else {
            this.tmcImage.setScale(16.0F, 9.0F);
            this.eagleImage.setScale(16.0F, 9.0F);
         }

      }
   }

   @Override
   public final void processNightMode(boolean nightMode) {
      // Only takes effect in extended mode with a theme other than black or white. Otherwise the
      // views keep the look set while building the popup.
      if (this.extendedMode) {
         if (ViewUtil.themeStyle != R.style.AMapNavTheme_Black && ViewUtil.themeStyle != R.style.AMapNavTheme_White) {
            // The view tree is searched again on every call, so no list of views has to be kept in
            // a field.
            for (NightMode mode : this.getNightModeViews()) {
               if (mode != null) {
                  mode.processNightMode(nightMode);
               }
            }

         }
      }
   }

   /**
    * Reloads every control from storage and can be called again to pick up changes made elsewhere.
    * It uses the given context, but click handlers keep writing through the context passed to the
    * constructor or the clicked view's context. It does not reload the road condition selection.
    */
   public final void refreshState(Context context) {
      this.applyBroadcastMode();
      this.initStrategyTabs(context);
      this.initMapStyle(context);
      this.initDirectionMode(context);
      this.initScaleAuto(context);
      this.initMusicControls(context);
   }

   /**
    * Replaces any earlier listener; passing null stops all callbacks.
    */
   public final void setListener(OnSettingsChangeListener listener) {
      this.listener = listener;
   }

   /**
    * Each method is called after the matching setting has been saved. No method exists for the
    * call or music options, whose clicks call no listener method.
    */
   public interface OnSettingsChangeListener {
      void onDirectionModeChanged(int mode);

      void onScaleAutoChanged(boolean enabled);

      void onEagleMapChanged(boolean eagleSelected);

      void onMapStyleChanged(MapStyle style);

      void onBroadcastChanged(int mode);
   }
}
