package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;

/** A promotion on a product, as the server sends it. */
public class Promotion implements Serializable {
}
