/*
 * Wraps the lecture sheet RecyclerView as a container. The constructor applies the caller's
 * listener to an ActionSlot, onAttached builds the adapter and layout manager, and setSheets
 * replaces the adapter's list.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.solvilix.biz.exam.plan.databinding.BizWelriZaComponentLectureSheetsBinding

import ui.holder.BaseContainer

class ComponentLectureSheets(
    context: Context, parent: ViewGroup, listener: ActionSlot.() -> Unit
) : BaseContainer<List<VModelLectureSheet>>(
    context, parent, view = BizWelriZaComponentLectureSheetsBinding.inflate(
        LayoutInflater.from(context), parent, false
    ).root
) {

    private val sheetActions = ActionSlot().also(listener)
    /**
     * This is assigned in onAttached, so calling setSheets before that throws because the property
     * is uninitialized.
     */
    private lateinit var adapter: LectureSheetAdapter

    private val binding get() = BizWelriZaComponentLectureSheetsBinding.bind(viewRoot)

    override fun onAttached() {
        // Passes on only the URL and drops the title; nothing happens if no handler was set.
        adapter = LectureSheetAdapter { detailUrl, _ ->
            sheetActions.onSheetClick?.invoke(detailUrl)
        }
        binding.lectureSheetsRv.layoutManager = LinearLayoutManager(context)
        binding.lectureSheetsRv.adapter = adapter
    }

    fun setSheets(viewModel: List<VModelLectureSheet>) {
        adapter.replaceData(viewModel)
    }
}
