package com.drabetro.client.event;

import com.drabetro.client.data.model.MenuEntity;

import java.util.ArrayList;

/**
 * Posted when a location channel is chosen, with the entry and the list it belongs to.
 */
public class ContributeFragmentSubEvent {
    /** Name of the chosen channel. */
    public String name;
    /** Id of the parent menu. */
    public String id;
    /** Index of the chosen entry in menuEntities. */
    public int position;
    public boolean isScend;
    public ArrayList<MenuEntity> menuEntities;
    public String background;
    public String logo;
    public boolean isShowAdd;
}
