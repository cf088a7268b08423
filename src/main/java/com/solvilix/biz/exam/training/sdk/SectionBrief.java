package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

@Keep
public class SectionBrief {
    //section 的id
    public String id;
    //section 的名字
    public String name;
    //部分的id
    public String exampartId;
    //试卷的id
    public String examId;
    //section 是否完成
    public boolean done;
}
