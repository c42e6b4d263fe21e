/*
 * Pairs arrays of attribute resource IDs with index constants for reading custom view attributes
 * through Android's Context.obtainStyledAttributes. A view passes one array, for example
 * RoundCircleFrameLayout, together with the AttributeSet from its layout. It gets back a
 * TypedArray whose entries follow that array's order, and it reads each attribute at the index
 * named by the matching constant. Each index constant is therefore tied to the position of an ID
 * in its array, so the two must change together: reordering an array without renumbering its
 * constants would make a view read the wrong attribute.
 */
package com.galrenex.business.smart.config;

public final class R$styleable {
    /**
     * The RoundCircleConstraintLayout_ constants run from 0 to 12 and give positions in the
     * 13-entry array below. After obtainStyledAttributes(attrs, RoundCircleConstraintLayout), the
     * value at RoundCircleConstraintLayout_round_radius, which is 10, belongs to the eleventh ID,
     * 2130969660.
     */
    public static final int RoundCircleConstraintLayout_bottomLeft = 0;
    public static final int RoundCircleConstraintLayout_bottomRight = 1;
    public static final int RoundCircleConstraintLayout_is_bg_center_crop = 2;
    public static final int RoundCircleConstraintLayout_is_circle = 3;
    public static final int RoundCircleConstraintLayout_round_circle_background_color = 4;
    public static final int RoundCircleConstraintLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleConstraintLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleConstraintLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleConstraintLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleConstraintLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleConstraintLayout_round_radius = 10;
    public static final int RoundCircleConstraintLayout_topLeft = 11;
    public static final int RoundCircleConstraintLayout_topRight = 12;
    /**
     * All seven RoundCircle arrays in this class hold the same 13 IDs in the same order: those for
     * ConstraintLayout, FrameLayout, LinearLayout, NestedScrollView, RecyclerView, RelativeLayout
     * and ScrollView. An index such as 3 for is_circle therefore points to the same attribute,
     * 2130969217, whichever array was used. Editing one array alone would leave it out of step
     * with the other six.
     */
    public static final int[] RoundCircleConstraintLayout = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    /**
     * The FrameLayout indices repeat the ConstraintLayout ones value for value, so a view reading
     * through this pair sees the same attribute at each position.
     */
    public static final int RoundCircleFrameLayout_bottomLeft = 0;
    public static final int RoundCircleFrameLayout_bottomRight = 1;
    public static final int RoundCircleFrameLayout_is_bg_center_crop = 2;
    public static final int RoundCircleFrameLayout_is_circle = 3;
    public static final int RoundCircleFrameLayout_round_circle_background_color = 4;
    public static final int RoundCircleFrameLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleFrameLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleFrameLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleFrameLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleFrameLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleFrameLayout_round_radius = 10;
    public static final int RoundCircleFrameLayout_topLeft = 11;
    public static final int RoundCircleFrameLayout_topRight = 12;
    public static final int[] RoundCircleFrameLayout = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    public static final int RoundCircleLinearLayout_bottomLeft = 0;
    public static final int RoundCircleLinearLayout_bottomRight = 1;
    public static final int RoundCircleLinearLayout_is_bg_center_crop = 2;
    public static final int RoundCircleLinearLayout_is_circle = 3;
    public static final int RoundCircleLinearLayout_round_circle_background_color = 4;
    public static final int RoundCircleLinearLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleLinearLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleLinearLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleLinearLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleLinearLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleLinearLayout_round_radius = 10;
    public static final int RoundCircleLinearLayout_topLeft = 11;
    public static final int RoundCircleLinearLayout_topRight = 12;
    /**
     * The LinearLayout set uses the same 0-to-12 numbering, so is_bg_center_crop at index 2 reads
     * the third entry, 2130969216.
     */
    public static final int[] RoundCircleLinearLayout = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    public static final int RoundCircleNestedScrollView_bottomLeft = 0;
    public static final int RoundCircleNestedScrollView_bottomRight = 1;
    public static final int RoundCircleNestedScrollView_is_bg_center_crop = 2;
    public static final int RoundCircleNestedScrollView_is_circle = 3;
    public static final int RoundCircleNestedScrollView_round_circle_background_color = 4;
    public static final int RoundCircleNestedScrollView_round_circle_background_drawable = 5;
    public static final int RoundCircleNestedScrollView_round_circle_shadowColor = 6;
    public static final int RoundCircleNestedScrollView_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleNestedScrollView_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleNestedScrollView_round_circle_shadowSize = 9;
    public static final int RoundCircleNestedScrollView_round_radius = 10;
    public static final int RoundCircleNestedScrollView_topLeft = 11;
    public static final int RoundCircleNestedScrollView_topRight = 12;
    public static final int[] RoundCircleNestedScrollView = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    public static final int RoundCircleRecyclerView_bottomLeft = 0;
    public static final int RoundCircleRecyclerView_bottomRight = 1;
    public static final int RoundCircleRecyclerView_is_bg_center_crop = 2;
    public static final int RoundCircleRecyclerView_is_circle = 3;
    public static final int RoundCircleRecyclerView_round_circle_background_color = 4;
    public static final int RoundCircleRecyclerView_round_circle_background_drawable = 5;
    public static final int RoundCircleRecyclerView_round_circle_shadowColor = 6;
    public static final int RoundCircleRecyclerView_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleRecyclerView_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleRecyclerView_round_circle_shadowSize = 9;
    public static final int RoundCircleRecyclerView_round_radius = 10;
    public static final int RoundCircleRecyclerView_topLeft = 11;
    public static final int RoundCircleRecyclerView_topRight = 12;
    /**
     * For the RecyclerView pair, bottomRight at index 1 reads the second ID, 2130968763, and
     * bottomLeft at index 0 reads the first, 2130968761.
     */
    public static final int[] RoundCircleRecyclerView = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    public static final int RoundCircleRelativeLayout_bottomLeft = 0;
    public static final int RoundCircleRelativeLayout_bottomRight = 1;
    public static final int RoundCircleRelativeLayout_is_bg_center_crop = 2;
    public static final int RoundCircleRelativeLayout_is_circle = 3;
    public static final int RoundCircleRelativeLayout_round_circle_background_color = 4;
    public static final int RoundCircleRelativeLayout_round_circle_background_drawable = 5;
    public static final int RoundCircleRelativeLayout_round_circle_shadowColor = 6;
    public static final int RoundCircleRelativeLayout_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleRelativeLayout_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleRelativeLayout_round_circle_shadowSize = 9;
    public static final int RoundCircleRelativeLayout_round_radius = 10;
    public static final int RoundCircleRelativeLayout_topLeft = 11;
    public static final int RoundCircleRelativeLayout_topRight = 12;
    public static final int[] RoundCircleRelativeLayout = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    public static final int RoundCircleScrollView_bottomLeft = 0;
    public static final int RoundCircleScrollView_bottomRight = 1;
    public static final int RoundCircleScrollView_is_bg_center_crop = 2;
    public static final int RoundCircleScrollView_is_circle = 3;
    public static final int RoundCircleScrollView_round_circle_background_color = 4;
    public static final int RoundCircleScrollView_round_circle_background_drawable = 5;
    public static final int RoundCircleScrollView_round_circle_shadowColor = 6;
    public static final int RoundCircleScrollView_round_circle_shadowOffsetX = 7;
    public static final int RoundCircleScrollView_round_circle_shadowOffsetY = 8;
    public static final int RoundCircleScrollView_round_circle_shadowSize = 9;
    public static final int RoundCircleScrollView_round_radius = 10;
    public static final int RoundCircleScrollView_topLeft = 11;
    public static final int RoundCircleScrollView_topRight = 12;
    /**
     * For the ScrollView pair, topRight at index 12 reads the last of the 13 IDs, 2130970068, so
     * no RoundCircle index may go past 12.
     */
    public static final int[] RoundCircleScrollView = {2130968761, 2130968763, 2130969216, 2130969217, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130970067, 2130970068};
    /**
     * The SmartConfigPairingProgressView indices 0, 1 and 2 map in order to the IDs 2130969811,
     * 2130969812 and 2130969813, so reading spp_title at index 2 takes the third entry.
     */
    public static final int SmartConfigPairingProgressView_spp_scene = 0;
    public static final int SmartConfigPairingProgressView_spp_showHeader = 1;
    public static final int SmartConfigPairingProgressView_spp_title = 2;
    public static final int[] SmartConfigPairingProgressView = {2130969811, 2130969812, 2130969813};
    /**
     * Eight indices, 0 to 7, line up with the eight IDs of SmartConfigProgressView; for example,
     * scp_progress at index 3 reads attribute 2130969679.
     */
    public static final int SmartConfigProgressView_scp_bgColor = 0;
    public static final int SmartConfigProgressView_scp_bgStrokeWidth = 1;
    public static final int SmartConfigProgressView_scp_max = 2;
    public static final int SmartConfigProgressView_scp_progress = 3;
    public static final int SmartConfigProgressView_scp_progressColor = 4;
    public static final int SmartConfigProgressView_scp_showText = 5;
    public static final int SmartConfigProgressView_scp_strokeWidth = 6;
    public static final int SmartConfigProgressView_scp_textColor = 7;
    /**
     * Each ID in this array is one above the one before, from 2130969676 to 2130969683. Lookups
     * still go through the index constants and never by subtracting IDs.
     */
    public static final int[] SmartConfigProgressView = {2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683};
    /**
     * Three indices for SmartConfigStepProgressBar: spb_trackColor at index 2 reads 2130969806,
     * the last entry.
     */
    public static final int SmartConfigStepProgressBar_spb_percent = 0;
    public static final int SmartConfigStepProgressBar_spb_progressColor = 1;
    public static final int SmartConfigStepProgressBar_spb_trackColor = 2;
    public static final int[] SmartConfigStepProgressBar = {2130969804, 2130969805, 2130969806};
    /**
     * A single index 0 pairs with a one-entry array, so sps_status is the only attribute this view
     * reads through this pair.
     */
    public static final int SmartConfigStepStatusView_sps_status = 0;
    public static final int[] SmartConfigStepStatusView = {2130969819};
    /**
     * Eight indices, 0 to 7, serve the CircularLoadingView name, from argQuantity at 0 reading
     * 2130969603 to ratio at 7 reading the last ID, 2130969610.
     */
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_argQuantity = 0;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_base_color = 1;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_duration = 2;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_max = 3;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_min = 4;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_progress_color = 5;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_progress_stroke_width = 6;
    public static final int quec_smart_config_CircularLoadingView_quec_smart_config_ratio = 7;
    public static final int[] quec_smart_config_CircularLoadingView = {2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610};

    /**
     * The private constructor means the arrays and indices are only ever reached statically, and
     * no instance of this class can exist.
     */
    private R$styleable() {
    }
}
