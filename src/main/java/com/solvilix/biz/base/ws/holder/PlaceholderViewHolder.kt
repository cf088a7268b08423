/*
 * Declares an empty holder class constructed from a root view.
 */
package com.solvilix.biz.base.ws.holder

import android.view.View

class PlaceholderViewHolder(viewRoot: View)
