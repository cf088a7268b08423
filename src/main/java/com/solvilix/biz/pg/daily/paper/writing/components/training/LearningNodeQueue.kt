/*
 * Keeps training and summary nodes in a FIFO LinkedList and treats the head as the node being
 * worked on. The head can be marked visited, or be given checked ids, which also rotates it to the
 * tail. getLearningPages flattens the queue into the pages the pager shows. getNodeIds lists the
 * ids in queue order for storing elsewhere.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TrainingNode
import java.util.LinkedList

class LearningNodeQueue {

    private val nodes = LinkedList<ILearningNode>()

    private fun peekNode(): ILearningNode? = nodes.firstOrNull()

    fun clear() {
        nodes.clear()
    }

    fun pollNode(): ILearningNode? {
        return if (nodes.isNotEmpty()) {
            nodes.removeFirst()
        } else {
            null
        }
    }

    fun offerNode(node: ILearningNode?) {
        // Null nodes are dropped instead of queued.
        node?.let { nodes.offer(it) }
    }

    fun isSummaryNext(): Boolean {
        return peekNode() is SummaryNode
    }

    fun isEmpty() = nodes.isEmpty()

    /**
     * True only when a SummaryNode is the single node left.
     */
    fun isSingleSummary() = nodes.size == 1 && nodes.first is SummaryNode

    /**
     * Any node that is not a TrainingNode is cast to SummaryNode, so any other ILearningNode type
     * throws ClassCastException.
     */
    fun getNodeIds(): List<String> {
        return nodes.map {
            if (it is TrainingNode) it.id
            else (it as SummaryNode).id
        }
    }

    // 已访问的训练节点只取最后一页
    fun getLearningPages(): List<ILearningPage> {
        val pages = mutableListOf<ILearningPage>()
        nodes.forEach {
            if (it is TrainingNode && it.isVisited) {
                // A visited training node needs at least one page, since last() throws on an empty
                // list.
                pages.add(it.learningPages.last())
            }
            if (it is TrainingNode && !it.isVisited) {
                pages.addAll(it.learningPages)
            }
            // The summary only once it heads the queue: the pager then builds it when it is
            // reached, with the results, not beside the last question.
            if (it is SummaryNode && it === nodes.first) {
                pages.add(it)
            }
        }
        return pages
    }

    fun setNodes(nodeList: List<ILearningNode>) {
        nodes.clear()
        nodes.addAll(nodeList)
    }

    /**
     * Does nothing when the head is a SummaryNode or the queue is empty.
     */
    fun markHeadVisited() {
        (peekNode() as? TrainingNode)?.run { this.isVisited = true }
    }

    fun applyCheckedIdsToHead(checkedIds: String) {
        // Removes the head and re-offers it at the tail, which rotates the queue: A,B,C becomes
        // B,C,A whatever type A is. An empty queue is left unchanged.
        pollNode()?.also { node ->
            if (node is TrainingNode) {
                node.learningPages.forEach { page ->
                    if (page is QuestionPage) {
                        page.checkedIds = checkedIds
                    }
                }
            }
            offerNode(node)
        }
    }

    fun setSummaryContents(summaryContents: List<SummaryContent>) {
        nodes.forEach { node ->
            if (node is SummaryNode) {
                // Every SummaryNode in the queue receives the same list instance.
                node.summaryList = summaryContents
            }
        }
    }
}
