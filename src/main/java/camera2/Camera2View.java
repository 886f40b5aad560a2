/*
 * Runs the overlay controls of the camera screen. bind finds the views in an inflated layout,
 * applies settings from the listener's StreamActivityConf and from CommonSingleton, and wires
 * clicks that forward to Camera2ViewListener callbacks. The host then calls the public update
 * methods for battery, recording status, timer, rotation, hang-up and snapshot state. Most of
 * these use views cached by bind, so bind must run first with a non-null root. Flash state lives
 * locally in flashOn, while the pitch gauge on/off state and its metric mode live in
 * CommonSingleton. As a LifecycleObserver, the class attaches a sensor callback on resume that
 * turns pitch angles into gauge text.
 */
package camera2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zalrotia.ar.ArStarter;
import com.zalrotia.pro3.R;
import com.zalrotia.sdk.LvgApplication;
import com.zalrotia.sdk.StreamActivityConf;
import com.zalrotia.sdk.activities.dialogs.LvgDialogs;
import com.zalrotia.sdk.activities.events.PitchGaugeEvent;
import com.zalrotia.sdk.constants.ApplicationType;
import com.zalrotia.sdk.constants.LibraryVariants;
import com.zalrotia.sdk.db.model.Claims;
import com.zalrotia.sdk.enums.WorkStatus;
import com.zalrotia.sdk.log.audit3.mobile.AuditMobileConnectivityLog;
import com.zalrotia.sdk.managers.BatteryChargerManager;
import com.zalrotia.sdk.singletons.CommonSingleton;
import com.zalrotia.sdk.utils.CommonUtils;
import com.zalrotia.sdk.utils.ImageUtils;
import com.zalrotia.sdk.utils.LvgSensorManager;
import com.zalrotia.sdk.utils.StorageUtils;
import com.zalrotia.sdk.utils.TextFormatterUtils;
import com.zalrotia.sdk.voip.VoipController;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class Camera2View implements LifecycleObserver {
    private TextView hintTextView;
    private Camera2ViewListener listener;

    private View gaugeButton;
    private View leftMenuLayout;
    private View gaugeView;
    private TextView pitchGaugeValue, pitchGaugeValueDecimal, pitchGaugeDegree;
    private RadioButton pitchGaugeStandardButton, pitchGaugeMetricButton;
    private RadioGroup pitchGaugeModeGroup;
    private TextView messageBox, rotateScreenWarning, batteryWarning;
    private View hintBox, snapshotButton;
    private View streamButton, hangUpBox, backButton;
    private TextView backButtonText;
    private ImageView streamButtonImage;
    private ImageView snapshotImage;
    private TextView timerText;
    private TextView demoCodeText;
    private View demoCodeBox;
    private View timerBox;
    private ImageView audioStatusImage;
    private View pitchGaugeView;
    private View dummyStreamButton;
    private View dummySnapshotButton;
    /**
     * Receives clicks on the AR measurement box. While it is null, handleArClick does nothing.
     */
    private View.OnClickListener externalClickListener;
    private ImageView speedTestButton;
    private TextView customerNameText;
    private View separatorView;
    private View avatarLayout;
    private CircleImageView profileAvatar;
    private View flashLightBox;
    private View torchBox;
    /**
     * Local copy of the torch state that toggleFlash flips. It starts false, so the first tap
     * turns the flash on.
     */
    private boolean flashOn = false;
    private final Handler mainHandler;


    /**
     * The listener may be null. Every callback site checks for it, and getStreamConf falls back to
     * a default StreamActivityConf.
     */
    public Camera2View(@Nullable Camera2ViewListener listener) {
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Needs bind to have run. When the battery is not charging, the warning shows only if the
     * level is low, and the critical text is chosen over the normal one. A critical level swaps
     * the real stream and snapshot buttons for dummies through setButtonsForBattery(true). When
     * charging, the warning is hidden and the real buttons are restored.
     */
    public void updateBatteryWarning() {
        if (!CommonSingleton.getInstance().isBatteryCharging()) {
            boolean isBatteryLowWarning = BatteryChargerManager.isLow();
            boolean critical = BatteryChargerManager.isCritical();
            batteryWarning.setVisibility(isBatteryLowWarning ? View.VISIBLE : View.GONE);
            batteryWarning.setText(critical ? R.string.lvgLowBatteryCritical : R.string.lvgLowBatteryWarning);
            // The stream button is reset only when nothing is recording, so an active recording
            // keeps its active button.
            if (!CommonSingleton.getInstance().isRecording()) {
                setStreamButtonActive(false);
            }
            setButtonsForBattery(critical);
        } else {
            batteryWarning.setVisibility(View.GONE);
            setButtonsForBattery(false);
        }
    }

    public void setExternalClickListener(View.OnClickListener externalClickListener) {
        this.externalClickListener = externalClickListener;
    }

    /**
     * The null check lets this run before bind without an exception. INVISIBLE keeps the warning's
     * layout space.
     */
    public void setRotateWarningVisible(boolean visible) {
        if (rotateScreenWarning != null) {
            rotateScreenWarning.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * With a null root this returns before caching any view, and later calls that touch views
     * would throw a NullPointerException. All lookups come first because the setup helpers at the
     * end read the cached fields.
     */
    public void bind(View root, AppCompatActivity activity) {
        if (root == null) {
            return;
        }

        backButton = root.findViewById(R.id.btnBack);
        backButtonText = root.findViewById(R.id.back_txt);
        streamButton = root.findViewById(R.id.stream_btn);
        streamButtonImage = root.findViewById(R.id.stream_btn_img);
        streamButton.setVisibility(getStreamConf().getStartStreamVisibility());

        snapshotButton = root.findViewById(R.id.snapshot_btn);
        snapshotImage = root.findViewById(R.id.snapshot);

        hintBox = root.findViewById(R.id.hint_box);
        hintBox.setVisibility(View.GONE);
        hintTextView = root.findViewById(R.id.hint_tv);

        // The hint shows only until it is dismissed. hintBox was just set to GONE, and
        // updateHintText may make it visible again.
        if (!CommonSingleton.getInstance().getAppSetting().isHintSeen()) {
            updateHintText();
        }
        dummyStreamButton = root.findViewById(R.id.dummy_stream_btn);
        dummySnapshotButton = root.findViewById(R.id.dummy_snapshot_btn);
        leftMenuLayout = root.findViewById(R.id.left_menue_layout);
        torchBox = root.findViewById(R.id.torch_box);
        // The torch box and the flash box both go through toggleFlash, so they share one on/off
        // state.
        torchBox.setOnClickListener(v -> handleTorchClick(v));

        flashLightBox = root.findViewById(R.id.flash_light);
        flashLightBox.setOnClickListener(v -> handleFlashClick(v));
        gaugeButton = root.findViewById(R.id.gauge_btn);
        gaugeView = root.findViewById(R.id.gauge);
        pitchGaugeView = root.findViewById(R.id.pitch_gauge_view);
        CommonUtils.setTextNormalSize(root.findViewById(R.id.pitch_gauge_description), R.dimen.pitch_gauge_description_text_size);
        pitchGaugeValue = root.findViewById(R.id.pitch_gauge_value);
        pitchGaugeValueDecimal = root.findViewById(R.id.pitch_gauge_value_decimal);
        pitchGaugeDegree = root.findViewById(R.id.pitch_gauge_degree);
        pitchGaugeModeGroup = root.findViewById(R.id.pitch_gauge_mode_group);
        pitchGaugeStandardButton = root.findViewById(R.id.pitch_gauge_mode_standard);
        pitchGaugeMetricButton = root.findViewById(R.id.pitch_gauge_mode_metric);
        // The size is applied in raw pixels (COMPLEX_UNIT_PX), so Android adds no further scaling
        // to the value taken from the dimension resource.
        pitchGaugeStandardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.pxNotScaledByDimension(R.dimen.pitch_gauge_button_text_size));
        pitchGaugeMetricButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.pxNotScaledByDimension(R.dimen.pitch_gauge_button_text_size));
        rotateScreenWarning = root.findViewById(R.id.rotate_screen_warning);
        batteryWarning = root.findViewById(R.id.battery_warning);
        messageBox = root.findViewById(R.id.message_box);
        timerText = root.findViewById(R.id.timer_txt);
        audioStatusImage = root.findViewById(R.id.audio_status);
        timerBox = root.findViewById(R.id.timer_box);
        demoCodeBox = root.findViewById(R.id.demo_code_box);
        demoCodeText = root.findViewById(R.id.demo_code_txt);

        TextFormatterUtils.setTextNormalSize(timerText, R.dimen.camera_screen_corner_element_padding_text_size);
        TextFormatterUtils.setTextNormalSize(demoCodeText, R.dimen.camera_screen_corner_element_padding_text_size);
        // The medium typeface is loaded from assets and applied to the timer, demo code and
        // customer name texts.
        Typeface tfMedium = Typeface.createFromAsset(getAppContext().getAssets(),
                getAppContext().getString(R.string.typeface_avenir_next_ltpro_medium));
        Typeface.createFromAsset(getAppContext().getAssets(),
                getAppContext().getString(R.string.typeface_avenir_next_ltpro_bold));
        timerText.setTypeface(tfMedium);
        demoCodeText.setTypeface(tfMedium);

        View topBar = root.findViewById(R.id.view_pro3_top_bar);
        topBar.setVisibility(View.VISIBLE);
        speedTestButton = root.findViewById(R.id.btnSdk3SpeedTest);

        customerNameText = root.findViewById(R.id.tvSdk3CustomerName);
        profileAvatar = root.findViewById(R.id.civSdk3ProfileAvatar);
        separatorView = root.findViewById(R.id.vSeparator);
        avatarLayout = root.findViewById(R.id.rlAvatar);
        customerNameText.setTypeface(tfMedium);

        hangUpBox = root.findViewById(R.id.hang_up_box_with_torch);

        // These helpers read views found above, so they must stay after the lookups.
        setupProfileSection();
        applyBackButtonLabel();
        setupArMeasurement(root);
        bindClickListeners(activity);
        setupPhotoButtonBackground();
        setupPitchGauge();
    }

    /**
     * When the pitch gauge feature is enabled, the torch box is hidden in favour of the left menu,
     * and the gauge button takes its visibility from the stream config. The saved mode selects the
     * matching radio button.
     */
    private void setupPitchGauge() {
        if (CommonSingleton.getInstance().getLvgConf().isEnablePitchGaugeFeature()) {
            torchBox.setVisibility(View.GONE);
            leftMenuLayout.setVisibility(View.VISIBLE);
        }
        if (CommonSingleton.getInstance().getLvgConf().isEnablePitchGaugeFeature()) {
            gaugeButton.setVisibility(getStreamConf().getPitchGaugeVisibility());
        }

        final RadioButton modeButton = CommonSingleton.getInstance().getAppSetting().isPitchGaugeMetric() ? pitchGaugeMetricButton : pitchGaugeStandardButton;
        // The button is checked before the listeners are attached, so the initial selection does
        // not trigger onPitchGaugeModeChanged or write the setting back.
        modeButton.setChecked(true);

        // A click on the group also stores the metric flag, derived from whichever button is
        // currently checked.
        pitchGaugeModeGroup.setOnClickListener(v -> CommonSingleton.getInstance().getAppSetting().setPitchGaugeMetric(pitchGaugeModeGroup.getCheckedRadioButtonId() == R.id.pitch_gauge_mode_metric));
        pitchGaugeModeGroup.setOnCheckedChangeListener((group, checkedId) -> onPitchGaugeModeChanged(group, checkedId));
    }

    /**
     * Saves metric mode for the metric button and standard mode for the standard button, and
     * re-checks the chosen button. Any other id is ignored.
     */
    private void onPitchGaugeModeChanged(final RadioGroup group, final int checkedId) {
        if (checkedId == R.id.pitch_gauge_mode_standard) {
            CommonSingleton.getInstance().getAppSetting().setPitchGaugeMetric(false);
            pitchGaugeStandardButton.setChecked(true);
        } else if (checkedId == R.id.pitch_gauge_mode_metric) {
            CommonSingleton.getInstance().getAppSetting().setPitchGaugeMetric(true);
            pitchGaugeMetricButton.setChecked(true);
        }
    }

    /**
     * The activity is captured so the stream click can show its low-memory dialog on it.
     */
    private void bindClickListeners(AppCompatActivity activity) {
        streamButton.setOnClickListener(v -> handleStreamClick(activity, v));
        backButton.setOnClickListener(v -> handleBackClick(v));
        snapshotButton.setOnClickListener(v -> handleSnapshotClick(v));
        hintBox.setOnClickListener(v -> handleHintDismiss(v));
        // The gauge toggle is a static nested class that reaches this view's fields through its
        // owner reference.
        gaugeView.setOnClickListener(new PitchGaugeClickListener(this));
        hangUpBox.setOnClickListener(v -> handleHangUpClick(v));
    }

    private void setupPhotoButtonBackground() {
        if (getStreamConf().isPhotoButtonBackgroundEnabled()) {
            snapshotButton.setBackground(getAppContext().getDrawable(R.drawable.bg_camera_selector));
        }
    }

    /**
     * The separator is hidden only when the speed test button is GONE, not when it is INVISIBLE.
     * With a profile and no offline mode, the avatar and short profile name are shown. Otherwise
     * the avatar block is hidden and the name slot shows the title from setTitleText. In every
     * case the name is centred, kept to one line and ellipsized at the end.
     */
    private void setupProfileSection() {
        speedTestButton.setVisibility(getStreamConf().getSpeedTestVisibility());

        if (speedTestButton.getVisibility() == View.GONE) {
            separatorView.setVisibility(View.GONE);
        }

        if (getStreamConf().getUserProfile() != null) {
            if (CommonSingleton.getInstance().getAppWorkStatus() != WorkStatus.OFFLINE_MODE) {
                ImageUtils.loadSmallUserAvatar(profileAvatar, getStreamConf().getUserProfile(),
                        R.drawable.ic_user_vector, R.drawable.ic_user_vector);
                customerNameText.setText(TextFormatterUtils
                        .userProfileDisplayedShortName(getStreamConf().getUserProfile()));
            } else {
                avatarLayout.setVisibility(View.GONE);
                customerNameText.setVisibility(View.VISIBLE);
                setTitleText(customerNameText);
            }
        } else {
            avatarLayout.setVisibility(View.GONE);
            customerNameText.setVisibility(View.VISIBLE);
            setTitleText(customerNameText);
        }
        customerNameText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        customerNameText.setSingleLine(true);
        customerNameText.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Runs only when renaming is enabled. The server label is the default, and a non-empty label
     * on the selected ticket replaces it. If the result is empty, the layout's label stays.
     */
    private void applyBackButtonLabel() {
        if (CommonSingleton.getInstance().getLvgConf().isRenameBackButtonEnabled()) {
            String label = CommonSingleton.getInstance().getServerSetting().getBackButtonLabel();

            Claims selectedCurrentTicket = Claims.getSelectedCurrentTicket();

            if (selectedCurrentTicket != null && !TextUtils.isEmpty(selectedCurrentTicket.getBackButtonLabel())) {
                label = selectedCurrentTicket.getBackButtonLabel();
            }

            if (!TextUtils.isEmpty(label)) {
                setBackButtonLabel(label);
            }
        }
    }

    /**
     * When the layout has no measurement box, nothing happens. Otherwise the AR support check
     * reports to applyMeasurementVisibility through a callback.
     */
    private void setupArMeasurement(View root) {
        final View measurementHelpLayout = root.findViewById(R.id.measurement_box);
        if (measurementHelpLayout != null) {
            ArStarter.checkDeviceSupportAr(
                    isSupport -> applyMeasurementVisibility(measurementHelpLayout, isSupport)
            );
        }
    }

    /**
     * A null or false support result hides the box. The server setting decides by default, but a
     * selected ticket that is not local overrides it, even with false. When shown, the box is
     * visible only if photos are not taken as attachments, and clicks on it go to handleArClick.
     */
    private void applyMeasurementVisibility(View measurementHelpLayout, Boolean isSupport) {
        if (isSupport != null && isSupport) {
            boolean needShowMeasure = CommonSingleton.getInstance().getServerSetting().isMeasurementsEnabled();
            Claims selectedCurrentTicket = Claims.getSelectedCurrentTicket();
            if (selectedCurrentTicket != null && !selectedCurrentTicket.isLocal()) {
                needShowMeasure = selectedCurrentTicket.isMeasurementsEnabled();
            }
            if (needShowMeasure) {
                measurementHelpLayout.setVisibility(!getStreamConf().isTakePhotoAsAttachment() ? View.VISIBLE : View.GONE);
                measurementHelpLayout.setOnClickListener(v -> handleArClick(v));
                return;
            }
        }
        measurementHelpLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles the pitch gauge. Switching on activates the gauge button, shows the gauge, hides the
     * rotate warning and resumes the sensor manager. Switching off reverses these steps and pauses
     * the sensor.
     */
    private static class PitchGaugeClickListener implements View.OnClickListener {

        private Camera2View owner;


        public PitchGaugeClickListener(Camera2View owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // Sets the metric button's checked state from the saved setting before the gauge
            // changes.
            owner.pitchGaugeMetricButton.setChecked(CommonSingleton.getInstance().getAppSetting().isPitchGaugeMetric());
            boolean isPitchGauge = CommonSingleton.getInstance().isPitchGauge();
            // The event carries the new state, computed from the flag before the flag is updated
            // below.
            EventBus.getDefault().post(new PitchGaugeEvent(!isPitchGauge));
            if (!CommonSingleton.getInstance().isPitchGauge()) {
                owner.gaugeView.setActivated(true);
                CommonSingleton.getInstance().setIsPitchGauge(true);
                owner.pitchGaugeView.setVisibility(View.VISIBLE);
                owner.rotateScreenWarning.setVisibility(View.GONE);
                LvgSensorManager.getInstance(owner.getAppContext()).onResume();
            } else {
                CommonSingleton.getInstance().setIsPitchGauge(false);
                owner.gaugeView.setActivated(false);
                owner.pitchGaugeView.setVisibility(View.GONE);
                LvgSensorManager.getInstance(owner.getAppContext()).onPause();
            }
        }
    }

    /**
     * Callbacks to the host. getStreamConfig may return null, and a default config is then used.
     */
    public interface Camera2ViewListener {
        void onSnapshotButtonClicked();

        void onStreamButtonClicked(boolean activated);

        StreamActivityConf getStreamConfig();

        void onBackButtonClicked();

        void onFlashButtonChecked(boolean toggle);
    }

    /**
     * Pairs an icon with a clickable flag. Only ENABLE accepts clicks, and DISABLE and
     * TAKING_SNAPSHOT differ only in their icon.
     */
    public enum ButtonState {
        ENABLE(R.drawable.ic_photo, true),
        DISABLE(R.drawable.ic_photo_press, false),
        TAKING_SNAPSHOT(R.drawable.ic_photo_disable_press, false);
        public final int iconRes;
        public final boolean enabled;

        ButtonState(int iconRes, boolean enabled) {
            this.iconRes = iconRes;
            this.enabled = enabled;
        }
    }

    /**
     * The icon and enabled state go on the image, while clickability goes on the surrounding
     * button that owns the click listener.
     */
    public void setSnapshotButtonState(ButtonState state) {
        snapshotImage.setImageResource(state.iconRes);
        snapshotImage.setEnabled(state.enabled);
        snapshotButton.setClickable(state.enabled);
    }

    /**
     * Keeps the torch and flash views in the same activated state and records it in flashOn. It
     * does not call onFlashButtonChecked, so the host can mirror a state without getting a
     * callback.
     */
    public void setFlashActivated(boolean toggle) {
        torchBox.setActivated(toggle);
        flashLightBox.setActivated(toggle);
        if (flashOn != toggle) {
            flashOn = toggle;
        }
    }

    private void handleBackClick(View v) {
        if (listener != null) {
            listener.onBackButtonClicked();
        }
    }

    /**
     * Uses the ticket name when a ticket is selected and the config has no title. Otherwise it
     * uses the config title, and if that is empty too, the text is left as it is.
     */
    private void setTitleText(TextView textView) {
        Claims claims = Claims.getSelectedCurrentTicket();
        if (claims != null && TextUtils.isEmpty(getStreamConf().getTitle())) {
            textView.setText(TextFormatterUtils.ticketName(claims));
        } else {
            if (TextUtils.isEmpty(getStreamConf().getTitle())) {
                return;
            }
            textView.setText(getStreamConf().getTitle());
        }
    }

    private void handleSnapshotClick(View v) {
        if (listener != null) {
            listener.onSnapshotButtonClicked();
        }
    }

    /**
     * Saving hintSeen stops bind from showing the hint again on later screens.
     */
    private void handleHintDismiss(View v) {
        hintBox.setVisibility(View.GONE);
        CommonSingleton.getInstance().getAppSetting().setHintSeen(true);
    }

    /**
     * While recording, the flag for starting the stream for AR is set before the click is
     * forwarded. Without an external listener, the flag is not set either.
     */
    private void handleArClick(View v) {
        if (externalClickListener != null) {
            if (CommonSingleton.getInstance().isRecording()) {
                CommonSingleton.getInstance().setNeedStartStreamForAR(true);
            }
            externalClickListener.onClick(v);
        }
    }

    /**
     * If the memory check fails, only the error alert is shown and no state changes. Otherwise the
     * snapshot button is disabled, the hint is dismissed for good, and the activated state is
     * flipped. An ongoing recording is marked as manually stopped, and the listener gets the new
     * state: an inactive button passes true.
     */
    private void handleStreamClick(AppCompatActivity activity, View v) {
        if (!StorageUtils.checkDeviceLowMemoryLimit()) {
            LvgDialogs.showErrorAlert(activity, "DeviceMemoryLimit", "", LvgApplication.toString(R.string.lack_free_space), null);
        } else {
            setSnapshotButtonState(ButtonState.DISABLE);
            CommonSingleton.getInstance().getAppSetting().setHintSeen(true);
            hintBox.setVisibility(View.GONE);
            streamButton.setActivated(!streamButton.isActivated());
            if (CommonSingleton.getInstance().isRecording()) {
                CommonSingleton.getInstance().setManualStoppedRecord(true);
            }
            if (listener != null) {
                listener.onStreamButtonClicked(streamButton.isActivated());
            }
        }
    }

    private void handleTorchClick(View v) {
        toggleFlash();
    }

    private void handleFlashClick(View v) {
        toggleFlash();
    }

    /**
     * Flips the state through setFlashActivated, then reports the new value, so both views and the
     * host agree.
     */
    private void toggleFlash() {
        setFlashActivated(!flashOn);

        if (listener != null) {
            listener.onFlashButtonChecked(flashOn);
        }
    }

    /**
     * Every tap drops the VoIP call and logs that it stopped. Only when the application type
     * equals 5 is VoIP also stopped globally, and if the config also contains flag 1, the back
     * callback runs as well.
     */
    private void handleHangUpClick(View v) {
        VoipController.callDrop();
        AuditMobileConnectivityLog.stopVOIPCall();
        if (5 == ApplicationType.getApplicationType()) {
            VoipController.globalStop();
            if (getStreamConf().isContainFlag(1)) {
                if (listener != null) {
                    listener.onBackButtonClicked();
                }
            }
        }
    }

    /**
     * The default text is used unless the app is the PRO variant in offline mode, which uses the
     * record text. The box follows the start-stream visibility, so the hint stays hidden whenever
     * the stream button is hidden.
     */
    private void updateHintText() {
        int resId = R.string.click_orange_camera;

        if (LibraryVariants.PRO == CommonSingleton.getInstance().getAppType()) {
            if (WorkStatus.OFFLINE_MODE == CommonSingleton.getInstance().getAppWorkStatus()) {
                resId = R.string.click_orange_camera_record;
            }
        }
        hintTextView.setText(getAppContext().getString(resId));
        hintBox.setVisibility(getStreamConf().getStartStreamVisibility());
    }

    /**
     * The label passes through TextFormatterUtils.maxLength with a limit of 8 before it is shown.
     */
    private void setBackButtonLabel(String label) {
        String shortName = TextFormatterUtils.maxLength(label, 8);
        backButtonText.setText(shortName);
    }

    /**
     * Calls getStreamConfig up to twice. When it returns null, a new default config is built on
     * every call, so changes made to that default are not kept.
     */
    @NonNull
    private StreamActivityConf getStreamConf() {
        StreamActivityConf streamActivityConf = new StreamActivityConf();
        if (listener != null && listener.getStreamConfig() != null) {
            streamActivityConf = listener.getStreamConfig();
        }
        return streamActivityConf;
    }

    @NonNull
    private Context getAppContext() {
        return LvgApplication.getContext();
    }

    /**
     * The sensor callback is reassigned on every resume so readings reach this instance. Sensors
     * restart only if the gauge was left on, matching the toggle in PitchGaugeClickListener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        LvgSensorManager.getInstance(getAppContext()).sensorUtilEvents = (pitchDegree) -> this.updatePitchReading(pitchDegree);
        if (CommonSingleton.getInstance().isPitchGauge()) {
            LvgSensorManager.getInstance(getAppContext()).onResume();
        }
    }

    /**
     * Metric mode shows degrees with the degree label visible. Standard mode hides that label and
     * shows tan(angle) × 12. For example, 30° gives tan 0.5774 × 12 = 6.93, which rounds to 69
     * tenths and displays "6." and "9".
     */
    private void updatePitchReading(final float pitchDegree) {

        pitchGaugeDegree.setVisibility(View.VISIBLE);

        float pitchValue = pitchDegree;
        if (!CommonSingleton.getInstance().getAppSetting().isPitchGaugeMetric()) {
            // Standard mode shows the rise over a run of 12 instead of degrees
            pitchValue = (float) (Math.tan(pitchDegree * Math.PI / 180F) * 12F);
            pitchGaugeDegree.setVisibility(View.INVISIBLE);
        }

        // Rounded to tenths first, so 6.47 gives 6 and 5, 6.96 gives 7 and 0, -5.3 gives -5 and 3.
        final int pitchGaugeTenths = Math.round(pitchValue * 10F);
        // Integer division truncates toward zero, and the absolute remainder keeps the tenths
        // digit non-negative.
        final int pitchGaugeIntValue = pitchGaugeTenths / 10;
        final int pitchGaugeDecimalValue = Math.abs(pitchGaugeTenths % 10);

        // Math.abs drops the sign, so a downward pitch shows the same digits as an upward one.
        // Locale.US fixes the digit format.
        pitchGaugeValue.setText(String.format(Locale.US, "%d.", Math.abs(pitchGaugeIntValue)));
        pitchGaugeValueDecimal.setText(String.valueOf(pitchGaugeDecimalValue));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
    }

    /**
     * Visibility is set first. A null or empty message keeps the previous text, so hiding with
     * null leaves the old message in place.
     */
    public void showMessage(boolean visible, String message) {
        messageBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        messageBox.setText(message);
    }

    /**
     * CommonUtils.isPortrait returns an angle here. Only 90 or 270 shows the warning, rotated by
     * that angle, and any other value hides it.
     */
    public void updateRotation(int orientation) {
        if (rotateScreenWarning != null) {
            int portraitRotation = CommonUtils.isPortrait(orientation);
            if (portraitRotation == 90 || portraitRotation == 270) {
                rotateScreenWarning.setRotation(portraitRotation);
                setRotateWarningVisible(true);
            } else {
                setRotateWarningVisible(false);
            }
        }
    }

    /**
     * The timer is always shown. The demo code is shown only online, and otherwise made INVISIBLE
     * so it keeps its space. The audio icon is reset to a hidden mic, then a call switches it to
     * the mobile icon and shows it, and offline mode also makes it visible.
     */
    public void showRecordingStatus() {
        timerBox.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        if (CommonSingleton.getInstance().getAppWorkStatus() == WorkStatus.ONLINE_MODE) {
            demoCodeBox.setVisibility(View.VISIBLE);
            demoCodeText.setVisibility(View.VISIBLE);
        } else {
            demoCodeBox.setVisibility(View.INVISIBLE);
            demoCodeText.setVisibility(View.INVISIBLE);
        }
        audioStatusImage.setVisibility(View.GONE);
        audioStatusImage.setImageResource(R.drawable.ic_mic);

        if (CommonSingleton.getInstance().isCall()) {
            audioStatusImage.setVisibility(View.VISIBLE);
            audioStatusImage.setImageResource(R.drawable.ic_mobile);
        }
        if (CommonSingleton.getInstance().getAppWorkStatus() == WorkStatus.OFFLINE_MODE) {
            audioStatusImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null info leaves the previous demo code text.
     */
    public void setTimerText(final String text, final String info) {
        timerText.setText(text);
        if (info != null) {
            demoCodeText.setText(info);
        }
    }

    public void setStreamButtonActive(final boolean isActive) {
        streamButton.setActivated(isActive);
        if (isActive) {
            streamButton.setBackgroundResource(R.drawable.camera_on_bg_selector);
        } else {
            streamButton.setBackgroundResource(R.drawable.bg_camera_selector);
        }
    }

    public void showHangUp() {
        hangUpBox.setVisibility(View.VISIBLE);
    }

    public void hideHangUp() {
        hangUpBox.setVisibility(View.GONE);
    }

    /**
     * With true, the real stream and snapshot buttons become GONE, the dummy snapshot becomes
     * visible, and the dummy stream takes the config's start-stream visibility. With false, the
     * roles swap back, so a config that hides streaming hides both the real and the dummy stream
     * button.
     */
    public void setButtonsForBattery(final boolean isNeedHideButtons) {
        streamButton.setVisibility(isNeedHideButtons ? View.GONE : getStreamConf().getStartStreamVisibility());
        snapshotButton.setVisibility(isNeedHideButtons ? View.GONE : View.VISIBLE);
        dummyStreamButton.setVisibility(isNeedHideButtons ? getStreamConf().getStartStreamVisibility() : View.GONE);
        dummySnapshotButton.setVisibility(isNeedHideButtons ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses INVISIBLE so the layout keeps its space. The audio icon set by showRecordingStatus is
     * not touched.
     */
    public void hideRecordingStatus() {
        timerBox.setVisibility(View.INVISIBLE);
        timerText.setVisibility(View.INVISIBLE);
        demoCodeBox.setVisibility(View.INVISIBLE);
        demoCodeText.setVisibility(View.INVISIBLE);
    }
}
