/*
 * Runs a two-step form screen: step one takes name, ID number, address and three ID photos, and
 * step two takes a driver-license photo, three license dates and a car type. initData shows step
 * one, hides step two and attaches every click handler. The next-step button scrolls to the top,
 * swaps the two step layouts and turns the second step marker blue, and commit closes the screen.
 * Each photo frame sets its own selection flag and then calls openAlbum. Each date view opens a
 * date picker that writes the chosen date back into that same view.
 */
package com.peltenor.yungangtong.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.view.timepicker.DatePickerDialog;
import com.peltenor.yungangtong.view.timepicker.view.DateUtils;

import java.util.Calendar;

public class ContainerActivity extends BaseCompatActivity {


    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_point_one)
    TextView tvPointOne;
    @BindView(R.id.tv_point_two)
    TextView tvPointTwo;
    @BindView(R.id.nsv_view)
    NestedScrollView nsvView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_id_card_z_photo)
    ImageView ivIdCardZPhoto;
    @BindView(R.id.fl_id_card_z_select)
    FrameLayout flIdCardZSelect;
    @BindView(R.id.iv_id_card_f_photo)
    ImageView ivIdCardFPhoto;
    @BindView(R.id.fl_id_card_f_select)
    FrameLayout flIdCardFSelect;
    @BindView(R.id.iv_id_card_shou_photo)
    ImageView ivIdCardShouPhoto;
    @BindView(R.id.fl_id_card_shou_select)
    FrameLayout flIdCardShouSelect;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.ll_first_step)
    LinearLayout llFirstStep;
    @BindView(R.id.iv_driver_license_photo)
    ImageView ivDriverLicensePhoto;
    @BindView(R.id.fl_driver_license_select)
    FrameLayout flDriverLicenseSelect;
    @BindView(R.id.tv_driver_time_start)
    TextView tvDriverTimeStart;
    @BindView(R.id.tv_driver_time_end)
    TextView tvDriverTimeEnd;
    @BindView(R.id.tv_driver_time_first_get)
    TextView tvDriverTimeFirstGet;
    @BindView(R.id.tv_driver_car_type)
    TextView tvDriverCarType;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_second_step)
    LinearLayout llSecondStep;

    /**
     * These four flags are set to true by the matching photo frame's click handler just before
     * openAlbum runs, which records which slot was tapped.
     */
    private boolean isDriverLicenseSelect = false;//驾驶证是否选择图片
    /**
     * Image path fields start as empty strings rather than null.
     */
    private String driverLicenseImagePath = "";//驾驶证图片地址
    private String idCardZImagePath = "";//身份证照片正面
    private String idCardFImagePath = "";//身份证反面
    private String idCardShowImagePath = "";//手持身份证照片
    private boolean isIdCardZSelect = false;//是否选择了身份证正面
    private boolean isIdCardFSelect = false;//是否选择了身份证反面
    private boolean isIdCardShowSelect = false;//是否选择了手持身份证
    private Uri outPutUri = null;

    /**
     * Today's date from DateUtils with every hyphen turned into a dot, passed to dateChose as the
     * picker's initial date; it is computed once, when the activity object is created.
     */
    private String dateCurr = DateUtils.getCurrentDate().replace("-", ".");
    /**
     * These three fields hold the last date picked from any of the three date views, so they
     * always reflect whichever view was set most recently.
     */
    private String yearSelect;
    private String monthSelect;
    private String daySelect;

    @Override
    public void initData() {
        // Hands the status-bar placeholder view to the base class's transparent status bar setup.
        setTransparentStatusBar(statusBar);

        // Every call to initData puts the screen back on step one, whatever step was showing
        // before.
        llFirstStep.setVisibility(View.VISIBLE);
        llSecondStep.setVisibility(View.GONE);

        // Listeners are attached here because they dereference the bound view fields, which must
        // already be set.
        initListener();
    }

    private void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves the activity through onBackPressed; it does not return
                // from step two to step one.
                onBackPressed();
            }
        });

        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls to the top so step two opens at its start instead of keeping the scroll
                // offset from the longer first step.
                nsvView.scrollTo(0,0);
                llFirstStep.setVisibility(View.GONE);
                llSecondStep.setVisibility(View.VISIBLE);
                // Only the second step marker changes; the first keeps its current background.
                tvPointTwo.setBackgroundResource(R.mipmap.icon_point_blue);

            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit closes the screen without reading any of the form fields.
                finish();
            }
        });

        flIdCardZSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before openAlbum is called, so it is already true whenever
                // openAlbum runs.
                isIdCardZSelect = true;
                openAlbum();
            }
        });

        flIdCardFSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isIdCardFSelect = true;
                openAlbum();
            }
        });

        flIdCardShouSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isIdCardShowSelect = true;
                openAlbum();
            }
        });

        flDriverLicenseSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDriverLicenseSelect = true;
                openAlbum();
            }
        });

        tvDriverTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date view passes itself as the target, so the picked date lands in the view
                // that was tapped.
                initDatePicker(tvDriverTimeStart);
            }
        });

        tvDriverTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatePicker(tvDriverTimeEnd);
            }
        });

        tvDriverTimeFirstGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatePicker(tvDriverTimeFirstGet);
            }
        });
    }

    /***
     * 选择日期
     * @param date 要填充的控件
     */
    @SuppressLint("SetTextI18n")
    private void initDatePicker(TextView date) {
        // Any exception thrown while building or showing the dialog is caught and dropped, so on
        // failure no picker appears and the view's text is left as it was.
        try {
            int cYear = Calendar.getInstance().get(Calendar.YEAR);
            int cMonth = Calendar.getInstance().get(Calendar.MONTH);
            int cDay = Calendar.getInstance().get(Calendar.DATE);

            // 最小起始日期（五十年前）
            Calendar startDate = Calendar.getInstance();
            // The lower bound is fifty years before now; adding 1 turns Calendar's zero-based
            // month into a one-based month, so January (0) becomes 1.
            startDate.add(Calendar.YEAR, -50);
            int yearStart = startDate.get(Calendar.YEAR);
            int monthStart = startDate.get(Calendar.MONTH) + 1;
            int dayStart = startDate.get(Calendar.DATE);

            // 最大结束日期（五十年后）
            Calendar endDate = Calendar.getInstance();
            // The upper bound is fifty years after now, and its month gets the same +1 shift.
            endDate.add(Calendar.YEAR, 50);
            int yearEnd = endDate.get(Calendar.YEAR);
            int monthEnd = endDate.get(Calendar.MONTH) + 1;
            int dayEnd = endDate.get(Calendar.DATE);

            DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this,
                    new DatePickerDialog.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                            // The padded parts are stored in the shared fields and then joined
                            // below.
                            yearSelect = DateUtils.fillZero(year);
                            monthSelect = DateUtils.fillZero(month);
                            daySelect = DateUtils.fillZero(day);
                            String yy = DateUtils.fillZero(year);
                            String MM = DateUtils.fillZero(month);
                            String dd = DateUtils.fillZero(day);
                            // The text is written as year-month-day joined by hyphens, whereas
                            // dateCurr uses dots.
                            date.setText(yearSelect + "-" + monthSelect + "-" + daySelect);
                        }

                        // This callback does nothing; the builder below puts the picker in DAY
                        // mode.
                        @Override
                        public void onDateTimePickCompleted(int year, int month, int day, int hour, int minute) {

                        }
                    })
                    .minYear(yearStart)
                    .minMonth(monthStart)
                    .minDay(dayStart)
                    .maxYear(yearEnd + 1)
                    .maxMonth(monthEnd)
                    .maxDay(dayEnd)
                    .setMode(DatePickerDialog.DatePickerMode.DAY)
                    .dateChose(dateCurr);

            // The dialog is built from the builder and then shown with this activity as its host.
            DatePickerDialog pickerDrawDatePopWindow = builder.build();
            pickerDrawDatePopWindow.showDialog(this);
        } catch (Exception e) {

        }
    }

    private void openAlbum() {
    }

    @Override
    public int initLayout() {
        // Supplies the layout whose ids the binding class looks up; every bound id must exist in
        // it, or binding throws.
        return R.layout.activity_container;
    }
}
