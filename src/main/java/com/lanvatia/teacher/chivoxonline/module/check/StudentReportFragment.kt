/*
 * One report page (a web page) of the student or practice report screens. When the page has
 * loaded, its title becomes the text the student report screen shares.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.FragmentStudentReportLayoutBinding

class StudentReportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentStudentReportLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_student_report_layout, container, false)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                (activity as? StudentReportActivity)?.setShareContent(view.title ?: url)
            }
        }
        arguments?.getString("url")?.let { binding.webView.loadUrl(it) }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?) = StudentReportFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
