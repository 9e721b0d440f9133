/*
 * Builds a fixed property tree for a template: a root with two containers, each holding three
 * panel nodes, made by calling AotNewNode.create for every node and then adding keyed values with
 * put or putExpr. Values set with put are literal strings. Values set with putExpr are method
 * references that take the fastjson data and return the value, so the root's sizes, some panel
 * sizes and both containers' display come from the data. Each child is added to its parent's
 * getChildren list in build order: filter container before location container.
 */
package com.dalveren.leego.render.common.aot.tpl;

import com.dalveren.leego.render.common.ExpRT;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.IPropertyCollectionFactory;

public final class AOT_95aeb460 {

	/**
	 * No state is kept in the class, so each call runs every create again with the given factory.
	 */
	public static IPropertyCollection getProperty(IPropertyCollectionFactory factory) {
		// Property keys are the hash codes of the property names (3355 = "id", 3575610 = "type")
		IPropertyCollection properties = AotNewNode.create(factory, 3355, "95aeb460", 114595, "@{''}");
		properties.put(3575610, "dre-template");
		properties.put(605322756, "#FFFFFF");
		// The two data-driven root values read deviceHeight and filterPanelView.width. The same
		// key -1221029593 holds the literal "100%" on both containers below.
		properties.putExpr(-1221029593, AOT_95aeb460::deviceHeight);
		properties.putExpr(113126854, AOT_95aeb460::filterPanelWidth);
		{
			// Filter container: its display key is bound to filterPanelDisplay, so the container
			// and its header, body and footer are shown or hidden together.
			IPropertyCollection children2Properties = AotNewNode.create(factory, -1221029593, "100%", 3575610, "view");
			children2Properties.put(529642498, "hidden");
			children2Properties.put(3355, "a2d52901");
			children2Properties.putExpr(1671764162, AOT_95aeb460::filterPanelDisplay);
			properties.getChildren().add(children2Properties);
			{
				IPropertyCollection children3Properties = AotNewNode.create(factory, 3355, "5cd72367", 2942932, "FilterPanelHeader");
				children3Properties.put(-1321546630, "0befb6bf");
				children3Properties.put(3575610, "TemplateView");
				// The header reads both keys from filterPanelView.header. The footer below binds
				// only the -1221029593 key and leaves 113126854 unset.
				children3Properties.putExpr(113126854, AOT_95aeb460::filterPanelHeaderWidth);
				children3Properties.putExpr(-1221029593, AOT_95aeb460::filterPanelHeaderHeight);
				children2Properties.getChildren().add(children3Properties);
			}
			{
				// The body node has no expressions; every value is a literal string.
				IPropertyCollection children3Properties = AotNewNode.create(factory, 2942932, "FilterPanelBody", 3575610, "RecyclerView");
				children3Properties.put(605322756, "#FFFFFF");
				children3Properties.put(-1802976921, "1");
				children3Properties.put(3355, "c00a7215");
				children2Properties.getChildren().add(children3Properties);
			}
			{
				IPropertyCollection children3Properties = AotNewNode.create(factory, 2942932, "FilterPanelFooter", 3355, "53fc4a0b");
				children3Properties.put(3575610, "TemplateView");
				children3Properties.put(-1321546630, "9f6807e1");
				children3Properties.putExpr(-1221029593, AOT_95aeb460::filterPanelFooterHeight);
				children2Properties.getChildren().add(children3Properties);
			}
		}
		{
			// The location container mirrors the filter one but is driven by showLocationPanel.
			// Nothing ties the two flags together, so both containers get "flex" when both flags
			// read as true.
			IPropertyCollection children2Properties = AotNewNode.create(factory, -1221029593, "100%", 529642498, "hidden");
			children2Properties.put(3355, "2234f540");
			children2Properties.put(3575610, "view");
			children2Properties.putExpr(1671764162, AOT_95aeb460::locationPanelDisplay);
			properties.getChildren().add(children2Properties);
			{
				IPropertyCollection children3Properties = AotNewNode.create(factory, 3575610, "TemplateView", 3355, "e022d594");
				children3Properties.put(2942932, "LocationPanelHeader");
				children3Properties.put(-1321546630, "98718cb0");
				children3Properties.putExpr(-1221029593, AOT_95aeb460::locationPanelHeaderHeight);
				children2Properties.getChildren().add(children3Properties);
			}
			{
				IPropertyCollection children3Properties = AotNewNode.create(factory, 2942932, "LocationPanelSearchBar", 3575610, "TemplateView");
				children3Properties.put(3355, "7786bfb7");
				children3Properties.put(-1321546630, "8fb84cbe");
				children3Properties.putExpr(-1221029593, AOT_95aeb460::locationSearchBarHeight);
				children2Properties.getChildren().add(children3Properties);
			}
			{
				// The list node is fully literal, including "100%" under 113126854, a key the
				// filter body does not set.
				IPropertyCollection children3Properties = AotNewNode.create(factory, 605322756, "#FFFFFF", 3355, "d48d0cf6");
				children3Properties.put(2942932, "LocationList");
				children3Properties.put(113126854, "100%");
				children3Properties.put(3575610, "RecyclerView");
				children3Properties.put(-1802976921, "1");
				children2Properties.getChildren().add(children3Properties);
			}
		}
		return properties;
	}

	public static Object filterPanelDisplay(com.alibaba.fastjson.JSON data) {
		// When ExpRT.isTrue accepts the showFilterPanelView value, the node gets "flex"; in every
		// other case it gets "none".
		return ExpRT.isTrue(ExpRT.create(data).read("showFilterPanelView").value()) ? "flex" : "none";
	}


	public static Object locationSearchBarHeight(com.alibaba.fastjson.JSON data) {
		// Same three-key shape as the header height reads, but under locationPanelView.searchBar.
		return AotDataThreeKeys.value(data, "locationPanelView", "searchBar", "height");
	}


	public static Object locationPanelDisplay(com.alibaba.fastjson.JSON data) {
		return ExpRT.isTrue(ExpRT.create(data).read("showLocationPanel").value()) ? "flex" : "none";
	}


	public static Object deviceHeight(com.alibaba.fastjson.JSON data) {
		return AotDataOneKey.value(data, "deviceHeight");
	}


	/**
	 * Reads filterPanelView.header.width, which is a different path from the root's
	 * filterPanelView.width.
	 */
	public static Object filterPanelHeaderWidth(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "filterPanelView", "header", "width");
	}


	public static Object filterPanelWidth(com.alibaba.fastjson.JSON data) {
		return AotDataTwoKeys.value(data, "filterPanelView", "width");
	}


	public static Object filterPanelFooterHeight(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "filterPanelView", "footer", "height");
	}


	public static Object locationPanelHeaderHeight(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "locationPanelView", "header", "height");
	}


	public static Object filterPanelHeaderHeight(com.alibaba.fastjson.JSON data) {
		return AotDataThreeKeys.value(data, "filterPanelView", "header", "height");
	}
}
