package com.galrera.wordprocess.bean.ground;

/**
 * One child row of a group: a name and its description.
 */
public class Member {
    public String name;
    public String desc;

    public Member(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }
}
