/*
 * Holds the sign-in form. It checks that both fields are filled, disables the button, and calls
 * loginCoroutine with the user manager. LoginLifecycleCollector receives this fragment and follows
 * the shared LoginViewModel for the view's lifetime. The view model is scoped to the activity, so
 * other fragments of the same activity see the same instance.
 */
package com.caltelin.driver.ui.login

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.driver.auth.loginCoroutine
import app.login.LoginLifecycleCollector
import base.BaseFragment
import com.caltelin.driver.R
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.databinding.FragmentLoginBinding
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The sign-in form: the driver's e-mail and password. */
class LoginFragment : BaseFragment(R.layout.fragment_login) {
    /**
     * Must be injected before signIn runs; the property is lateinit and throws if read unset.
     */
    @Inject lateinit var userManager: UserManager

    /** The activity hosting the form. */
    var listener: Any? = null

    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Binds afresh on every call. It throws outside the time the view exists, because requireView
     * does.
     */
    fun binding() = FragmentLoginBinding.bind(requireView())

    fun loginViewModel() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host is not a LoginActivity.
        listener = context as? LoginActivity
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding().btnLogin.setOnClickListener { signIn() }
        // Runs on the view's lifecycle, so it stops when the view is destroyed, even if the
        // fragment stays.
        viewLifecycleOwner.lifecycleScope.launch { LoginLifecycleCollector(this@LoginFragment).collect() }
    }

    private fun signIn() {
        val binding = binding()
        // The e-mail is trimmed, but the password is taken as typed, so its spaces count.
        val username = binding.txtEmail.text.toString().trim()
        val password = binding.txtPassword.text.toString()
        if (username.isEmpty() || password.isEmpty()) {
            // Marks only the empty field or fields and clears the error on a filled one; for
            // example, a blank password alone marks just the password.
            binding.txtEmail.error = if (username.isEmpty()) getString(R.string.login_enter_credentials) else null
            binding.txtPassword.error = if (password.isEmpty()) getString(R.string.login_enter_credentials) else null
            return
        }
        // Disabled so a second tap cannot start another sign-in while one runs.
        binding.btnLogin.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            loginCoroutine(username, password, userManager, false)
            // Reached only after loginCoroutine returns; if the view is destroyed first, the
            // coroutine is cancelled and the button is never touched.
            binding.btnLogin.isEnabled = true
        }
    }
}
