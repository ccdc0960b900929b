package com.tellevan.mytourtalk.data;

import java.util.ArrayList;

/**
 * Data model for list of directory items
 *
 */
public class DirectoryItemList extends ArrayList {

}
