/*
 * An immutable area record that doesn't override equals, so two beans with the same tid are
 * different objects to lists and maps.
 */
package com.pelraria.busniess.fkccy.view.area;

/**
 * A province, city or district; names is its full name from the province down.
 */
public class AreaBean {

    private final String tid;
    private final String name;
    private final String names;

    public AreaBean(String tid, String name, String names) {
        this.tid = tid;
        this.name = name;
        this.names = names;
    }

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getNames() {
        return names;
    }
}
