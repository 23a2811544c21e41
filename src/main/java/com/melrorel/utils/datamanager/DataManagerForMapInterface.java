/*
 * Callback contract for list building: both data methods hand over the rows with their entities,
 * the second also with tabs, and error passes a code.
 */
package com.melrorel.utils.datamanager;

import com.melrorel.entities.ListConteinerEntity;

import java.util.ArrayList;

/**
 * Receives the lists DataManagerForMapWithList builds from the web-service answers.
 */
public interface DataManagerForMapInterface {
    void dataForList(ArrayList<ListConteinerEntity> listItems, ArrayList<Object> entities);
    void dataForListTwoARg(ArrayList<ListConteinerEntity> listItems, ArrayList<Object> entities, ArrayList<Object> tabs);
    void error(int errorCode);
}
