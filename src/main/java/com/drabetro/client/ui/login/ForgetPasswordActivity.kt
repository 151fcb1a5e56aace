/*
 * Runs a two-stage password reset on one screen. First the user gives a phone number and an SMS
 * code, and the view model verifies them. Then the same two input fields are reused for the new
 * password and its confirmation. Text watchers push every edit into the view model's phoneNumber
 * and code LiveData, and button clicks check the input, show the loading view and call the view
 * model. Result LiveData observers hide the loading view, then either show the error message or
 * move the state on through the ticket, changePassword, the timer and success. The changePassword
 * flag decides what the main button does: once it is true, clicks go to finishClick instead of
 * code verification.
 */
package com.drabetro.client.ui.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drabetro.client.R
import com.drabetro.client.config.AppData
import com.drabetro.client.config.AppData.getInstance
import com.drabetro.client.config.AppData.getThemeColorWithAlpha40
import com.drabetro.client.databinding.ActivityForgetPasswordBinding
import com.drabetro.client.utils.CustomToastUtils
import com.drabetro.client.utils.ViewUtils
import com.drabetro.client.utils.ViewUtils.setBackground
import com.drabetro.common.InputFormatUtils.validateStepByStep
import com.drabetro.common.StringUtils.isEmpty
import com.drabetro.common.StringUtils.isEqual
import com.drabetro.keyboard.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Screen state lives in ForgetPasswordViewModel, and the resend countdown timer is stored there
 * too. Observers are registered with this activity as owner, so they stop when it is destroyed.
 */
class ForgetPasswordActivity : LoginModuleActivity<ActivityForgetPasswordBinding>(),LifecycleOwner {

    // 直接获取 ViewModel
    val viewModel: ForgetPasswordViewModel by lazy {
        // Resolved on first access through a ViewModelProvider scoped to this activity, so every
        // use in this class reads the same instance.
        ViewModelProvider(this).get(ForgetPasswordViewModel::class.java)
    }
    /**
     * This is the activity's own lifecycleScope, and onDestroy also cancels it explicitly.
     */
    private val scope: CoroutineScope by lazy { lifecycleScope }
    override fun afterInitView() {
        super.afterInitView()
        // Runs first so that loginView, which later clicks show and result observers hide, is set
        // up before any request can start.
        viewModel.initLoginRequestAndLoadDialog(this)
        // A missing "phone_number" extra becomes an empty string, and the field is prefilled only
        // when the value is non-empty.
        viewModel.updatePhoneNumber(intent.getStringExtra("phone_number") ?: "")
        if (!isEmpty(viewModel.phoneNumber.value)) {
            // The field is filled before its watcher is attached below, so this setText does not
            // feed back into updatePhoneNumber.
            viewBinding.etPhoneInput.setText( viewModel.phoneNumber.value )
        }

        // After the switch to the second stage, this field holds the new password, so phoneNumber
        // then carries password text that finishClick compares.
        viewBinding.etPhoneInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 文本改变后的逻辑
                viewModel.updatePhoneNumber(s.toString())
            }
        })
        // Both this observer and the code observer read both values, so the last change decides.
        // For example, phone "13800000000" with an empty code leaves the button in its faded
        // style.
        viewModel.phoneNumber.observe(this, Observer {
            // 手机号或验证码变化时更新按钮状态
            if (!isEmpty( viewModel.phoneNumber.value ) && !isEmpty( viewModel.code.value )){
                changeButtonClickable( true )
            }else{
                changeButtonClickable( false )
            }
        })

        viewBinding.etCodeInput.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 文本改变后的逻辑
                viewModel.updateCode(s.toString())
            }
        })
        viewModel.code.observe(this, Observer {

            // 手机号或验证码变化时更新按钮状态
            if (!isEmpty( viewModel.phoneNumber.value ) && !isEmpty( viewModel.code.value )){
                changeButtonClickable( true )

            }else{
                changeButtonClickable( false )
            }
        })

        // The order of checks matters: the second stage goes straight to finishClick; otherwise it
        // checks for an empty phone, then the phone format, then an empty code, and shows only the
        // first failure. The non-null assertion needs changePassword to hold a value before the
        // first click.
        viewBinding.tvLoginBtn.setOnClickListener {
            if ( viewModel.changePassword.value!!){
                finishClick()
                return@setOnClickListener
            }
            if (isEmpty( viewModel.phoneNumber.value )){
                CustomToastUtils.showWithOffset(
                    this,
                    0,
                    getString(R.string.input_phone_number),
                    true,
                    0,
                    -300
                )
                return@setOnClickListener
            }
            if(!viewModel.checkoutPhoneNum()){
                CustomToastUtils.showWithOffset(
                    this,
                    0,
                    getString(R.string.phone_number_format_incorrect),
                    true,
                    0,
                    -300
                )
                return@setOnClickListener
            }
            if (isEmpty( viewModel.code.value )){
                CustomToastUtils.showWithOffset(
                    this,
                    0,
                    getString(R.string.sms_code_input),
                    true,
                    0,
                    -300
                )
                return@setOnClickListener
            }
            // The loading view is shown before the request, and the matching result observer hides
            // it whether the request succeeds or fails.
            viewModel.loginView?.show()
            viewModel.verifyCode()
        }

        //校验验证码
        viewModel.sendCodeResult.observe(this) {
            viewModel.loginView?.hide()
            if (it.success) {
                viewModel.updateTicket(it.message)
                viewModel.updateChangePassword(true)
            }else{
                CustomToastUtils.showWithOffset(activity, 0, it.message, true, 0, -300)
            }
        }

        // Uses the same two phone checks as the main button but skips the code check, because no
        // code exists yet.
        viewBinding.tvGetCode.setOnClickListener {
            if (isEmpty( viewModel.phoneNumber.value )){
                CustomToastUtils.showWithOffset(
                    this,
                    0,
                    getString(R.string.input_phone_number),
                    true,
                    0,
                    -300
                )
                return@setOnClickListener
            }
            if(!viewModel.checkoutPhoneNum()){
                CustomToastUtils.showWithOffset(
                    this,
                    0,
                    getString(R.string.phone_number_format_incorrect),
                    true,
                    0,
                    -300
                )
                return@setOnClickListener
            }
            viewModel.loginView?.show()
            viewModel.sendSMSCode()
        }

        //获取验证码
        viewModel.requestCodeResult.observe(this) {
            viewModel.loginView?.hide()
            if (it.success) {
                startTimer()
                CustomToastUtils.showWithOffset(
                    activity,
                    0,
                    getString(R.string.verification_code_sent_successfully),
                    true,
                    0,
                    -300
                )
            } else {
                CustomToastUtils.showWithOffset(activity, 0, it.message, true, 0, -300)
            }
        }

        //完成
        viewModel.changePasswordResult.observe(this) {
            viewModel.loginView?.hide()
            if (it.success) {
                CustomToastUtils.showWithOffset(
                    activity,
                    0,
                    it.message,
                    true,
                    0,
                    -300
                )
                viewModel.updateSuccess()
            } else {
                CustomToastUtils.showWithOffset(activity, 0, it.message, true, 0, -300)
            }
        }

        //再次设置密码
        viewModel.changePassword.observe(this, Observer { isChange ->
            if (isChange == true) {
                val settingPasswordEntity = getInstance().getPasswordSettings(activity)
                // 设置最大输入字符数为 20
                val filters =
                    arrayOf<InputFilter>(LengthFilter(20))
                viewBinding.etPhoneInput.filters = filters
                viewBinding.etCodeInput.filters = filters

                viewBinding.tvPhoneIcon.setImageResource(R.mipmap.icon_password)
                viewBinding.tvCodeIcon.setImageResource(R.mipmap.icon_circle_correct)
                // The format arguments are length_min, length_max and complexity, in that order,
                // so the string resource needs three placeholders that match them.
                val displayTextPhone = String.format(
                    getString(R.string.set_new_password_hint),
                    settingPasswordEntity.length_min,
                    settingPasswordEntity.length_max,
                    settingPasswordEntity.complexity
                )
                viewBinding.etPhoneInput.hint = displayTextPhone
                viewBinding.etCodeInput.hint = getString(R.string.reset_password_second_hint)
                viewBinding.tvGetCode.visibility = View.GONE
                viewBinding.firstEye.visibility = View.VISIBLE
                viewBinding.secondEye.visibility = View.VISIBLE
                val layoutParams =
                    viewBinding.etCodeInput.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                layoutParams.width = viewBinding.etPhoneInput.layoutParams.width
                viewBinding.etCodeInput.layoutParams = layoutParams

                val lineLayoutParams =
                    viewBinding.secondLine.layoutParams as RelativeLayout.LayoutParams
                lineLayoutParams.setMargins(0, 0, 0, 0)
                lineLayoutParams.width = viewBinding.firstLine.layoutParams.width
                viewBinding.secondLine.layoutParams = lineLayoutParams
                viewBinding.tvLoginBtn.setText(R.string.finish)
                // Sets the finish button to the 40%-alpha theme colour as it switches to the
                // finish label.
                setBackground(
                    activity,
                    viewBinding.tvLoginBtn,
                    0,
                    getThemeColorWithAlpha40(activity),
                    getThemeColorWithAlpha40(
                        activity
                    ),
                    resources.getDimensionPixelSize(R.dimen.qb_px_2)
                )

                val displayCodeText = String.format(
                    getString(R.string.please_set_on_new_password),
                    settingPasswordEntity.length_min,
                    settingPasswordEntity.length_max,
                    settingPasswordEntity.complexity
                )

                viewBinding.tvCodeHint.text = displayCodeText
                // Clearing goes through the text watchers, so phoneNumber and code in the view
                // model are reset too, and the old phone number and SMS code never reach
                // finishClick.
                viewBinding.etPhoneInput.setText("")
                viewBinding.etCodeInput.setText("")
                // The get-code button is hidden in this stage, so the running countdown is stopped
                // and released here instead of running on.
                if (viewModel.countDownTimer != null) {
                    viewModel.countDownTimer!!.cancel()
                    viewModel.countDownTimer = null
                }
                // Both fields start hidden; the visibility observers below switch them to password
                // input types.
                viewModel.updateFirstPasswordVisibility(false)
                viewModel.updateSecondPasswordVisibility(false)
                viewBinding.etPhoneInput.requestFocus()
            }
        })

        viewBinding.firstEye.setOnClickListener {
            // The non-null assertions need both visibility values to be set, which the conversion
            // above does before the eyes become visible.
            viewModel.updateFirstPasswordVisibility(!viewModel.firstPasswordOpen.value!!)
        }
        viewBinding.secondEye.setOnClickListener {
            viewModel.updateSecondPasswordVisibility(!viewModel.secondPasswordOpen.value!!)
        }

        // The caret position is read before inputType changes and restored after it, so the caret
        // stays where it was. A null value changes nothing, and only the open state replaces the
        // hint.
        viewModel.firstPasswordOpen.observe(this, Observer { isOpen ->
            val cursorPosition = viewBinding.etPhoneInput.selectionStart
            if (isOpen == true) {
                viewBinding.firstEye.setImageResource(R.mipmap.open_eye)
                viewBinding.etPhoneInput.inputType = InputType.TYPE_CLASS_TEXT
                viewBinding.etPhoneInput.setSelection(cursorPosition)
                viewBinding.etPhoneInput.hint = resources.getString(R.string.password_input)
            } else if (isOpen == false) {
                viewBinding.firstEye.setImageResource(R.mipmap.close_eye)
                viewBinding.etPhoneInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                viewBinding.etPhoneInput.setSelection(cursorPosition)
            }
        })

        // Mirrors the first-field observer for the confirmation field, with the confirmation hint
        // when the text is shown.
        viewModel.secondPasswordOpen.observe(this, Observer { isOpen ->
            val cursorPosition = viewBinding.etCodeInput.selectionStart
            if (isOpen == true) {
                viewBinding.secondEye.setImageResource(R.mipmap.open_eye)
                viewBinding.etCodeInput.inputType = InputType.TYPE_CLASS_TEXT
                viewBinding.etCodeInput.setSelection(cursorPosition)
                viewBinding.etCodeInput.hint = resources.getString(R.string.reset_password_second_hint)
            } else if (isOpen == false) {
                viewBinding.secondEye.setImageResource(R.mipmap.close_eye)
                viewBinding.etCodeInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                viewBinding.etCodeInput.setSelection(cursorPosition)
            }
        })

        //修改密码成功后
        viewModel.success.observe(this, Observer { isChangeSuccess ->
            if (isChangeSuccess == true) {
                scope.launch {
                    afterInitViewCoroutine(this@ForgetPasswordActivity)
                }
            }
        })
    }

    /**
     * Changes only the background: the full theme colour when both values are present, otherwise
     * the 75%-alpha colour. The button stays clickable either way, and the click listener does the
     * real checks.
     */
    fun changeButtonClickable(canClick: Boolean){
        if (canClick){
            ViewUtils.setBackground(
                activity,
                viewBinding.tvLoginBtn,
                0,
                AppData.getThemeColor(activity),
                AppData.getThemeColor(activity),
                resources.getDimensionPixelSize(R.dimen.qb_px_2)
            )
        } else {
            ViewUtils.setBackground(
                activity,
                viewBinding.tvLoginBtn,
                0,
                AppData.getThemeColorWithAlpha75(activity),
                AppData.getThemeColorWithAlpha75(activity),
                resources.getDimensionPixelSize(R.dimen.qb_px_2))
        }
    }

    /**
     * Each call stores a new timer on the view model, and onDestroy and the stage switch cancel
     * it. The seconds shown are truncated: 59400 ms left shows "59s" followed by the resend
     * suffix.
     */
    private fun startTimer() {
        val countdownTime = viewModel.COUNT_DOWN_TIME
        val interval = viewModel.COUNT_DOWN_INTERVAL

        viewModel.countDownTimer = object : CountDownTimer(countdownTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                val timeText =
                    "${millisUntilFinished / 1000}s${getString(R.string.hou_chong_fa)}"
                viewBinding.tvGetCode.text = timeText
                // The button is disabled on every tick, so it cannot be pressed again while the
                // countdown runs.
                setCodeSendBtnStyle(false)
            }

            override fun onFinish() {
                // Re-enabling also puts back the resend label in place of the last countdown text.
                setCodeSendBtnStyle(true)
            }
        }
        viewModel.countDownTimer!!.start()
    }

    /**
     * Cancelling the timer here keeps its onTick and onFinish callbacks away from the views after
     * destruction. Coroutines in the view model and in lifecycleScope are cancelled as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewModel.countDownTimer != null) {
            viewModel.countDownTimer!!.cancel()
            viewModel.countDownTimer = null
        }
        viewModel.cancelAllCoroutines()
        scope.cancel()
    }

    /**
     * Disabling leaves the text alone, because onTick writes the countdown text itself.
     */
    private fun setCodeSendBtnStyle(isEnable: Boolean) {
        viewBinding.tvGetCode.isEnabled = isEnable
        if (isEnable) {
            val timeText = getString(R.string.verify_code_send_again)
            viewBinding.tvGetCode.text = timeText
        }
    }

    /**
     * Adds nothing to the parent's behaviour and only passes the result up.
     */
    override fun findPasswordResult(success: Boolean, content: String?) {
        super.findPasswordResult(success, content)
    }

    /**
     * At this stage phoneNumber holds the new password and code holds the confirmation. The checks
     * run in order: the two must match, then validateStepByStep checks them against the length and
     * complexity settings, then spaces are rejected, and only then is the change requested. For
     * example, "abc123" against "abc124" shows only the mismatch toast.
     */
    fun finishClick() {
        val settingPasswordEntity = getInstance().getPasswordSettings(activity)
        // The keyboard is hidden before any toast, so the message is not covered.
        KeyboardUtils.hideSoftInput(activity)
        if (!isEqual(viewModel.phoneNumber.value, viewModel.code.value  )) {
            CustomToastUtils.showWithOffset(
                activity,
                0,
                getString(R.string.two_passwords_do_not_match),
                true,
                0,
                -300
            )
        } else {
            if (!validateStepByStep(
                    viewModel.phoneNumber.value ,
                    settingPasswordEntity.length_min,
                    settingPasswordEntity.length_max,
                    settingPasswordEntity.complexity
                )
            ) {
                // The hint is built from the same three settings, so the user sees the limits that
                // validateStepByStep just applied.
                CustomToastUtils.showWithOffset(
                    activity,
                    0,
                    String.format(
                        getString(R.string.password_null_hint),
                        settingPasswordEntity.length_min,
                        settingPasswordEntity.length_max,
                        settingPasswordEntity.complexity
                    ),
                    true,
                    0,
                    -300
                )
            } else if (viewModel.phoneNumber.value!!.contains(" ")) {
                CustomToastUtils.showWithOffset(
                    activity,
                    0,
                    getString(R.string.password_space_hint),
                    true,
                    0,
                    -300
                )
            } else {
                // The loading view is hidden again by the changePasswordResult observer.
                viewModel.loginView?.show()
                viewModel.changePassword()
            }
        }
    }
}
