/*
 * Builds a badge node with one text child. It is displayed only when the data's item.type equals
 * "BadgeFree". The text and its size and weight come from item.data and item.data.style; every
 * other root value is a literal string.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_982efb0b {

	public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
		// Property keys are the hash codes of the property names (3355 = "id", 3575610 = "type")
		IPropertyCollection properties = AotNewNode.create(factory, 3355, "982efb0b", 3575610, "dre-template");
		properties.put(-1221029593, "54");
		properties.put(587430648, "center");
		properties.put(113126854, "54");
		properties.put(605322756, "#EE4D2D");
		properties.put(115029, "8");
		properties.put(747804969, "absolute");
		properties.put(881039699, "27");
		properties.put(122090044, "center");
		properties.put(108511772, "8");
		// Display is "flex" only when the type is equal; any other value, such as "Badge", yields
		// "none". The child has no display key of its own, so it follows the root.
		properties.putExpr(1671764162, AOT_982efb0b::badgeFreeVisibility);
		{
			IPropertyCollection children2Properties = AotNewNode.create(factory, 3355, "2d96b39c", 3575610, "text");
			children2Properties.put(94842723, "#FFFFFF");
			// Text and style read sibling paths under item.data, so one data object drives all
			// three child values.
			children2Properties.putExpr(111972721, AOT_982efb0b::badgeText);
			children2Properties.putExpr(-1586082113, AOT_982efb0b::badgeFontSize);
			children2Properties.putExpr(598800822, AOT_982efb0b::badgeFontWeight);
			properties.getChildren().add(children2Properties);
		}
		return properties;
	}

	public static Object badgeText(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "item", "data", "text");
	}


	public static Object badgeFontSize(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item", "data", "style", "fontSize");
	}


	public static Object badgeFreeVisibility(com.alibaba.fastjson.JSON data) {
		return AotDataTwoKeysEquals.test(data, "item", "type", "BadgeFree") ? "flex" : "none";
	}


	public static Object badgeFontWeight(com.alibaba.fastjson.JSON data) {
		return AotDataFourKeys.value(data, "item", "data", "style", "fontWeight");
	}
}
