package com.galrera.wordprocess.bean.ground;

import java.util.List;

/**
 * One group: a title row followed by its members.
 */
public class Team {
    public String title;
    public List<Member> members;

    public Team(String title, List<Member> members) {
        this.title = title;
        this.members = members;
    }
}
