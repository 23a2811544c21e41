/*
 * An empty class: it declares no fields and no methods.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

public class TrailItemViewHolder {
}
