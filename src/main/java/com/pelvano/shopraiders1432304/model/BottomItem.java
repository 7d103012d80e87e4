/*
 * Serializable holder for one bottom-bar entry: the constructor sets the image index and name, and
 * the number starts at 0 until something assigns it.
 */
package com.pelvano.shopraiders1432304.model;

import java.io.Serializable;

public class BottomItem implements Serializable {

	private static final long serialVersionUID = -1405002844498258186L;

	// 图片的id
	public int imageIndex = 0;
	// 底部图片name
	public String imageName = "";
	// 选中的时候上面的数字
	public int number = 0;

	public BottomItem(int index, String name) {
		this.imageIndex = index;
		this.imageName = name;
	}

}
