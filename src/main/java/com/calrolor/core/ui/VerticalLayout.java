/*
 * Stacks the container's visible children top to bottom, each at full container width and its own
 * preferred height; hidden ones take no space. After each pass it sets the given panel's preferred
 * size to zero width and the total height, and resizes it to that height. Visible heights 40 and
 * 60 give 100.
 */
package com.calrolor.core.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public final class VerticalLayout implements LayoutManager {
	
	private JPanel panel;
	
	public VerticalLayout(JPanel panel) {
		this.panel = panel;
	}
	
	public final void layoutContainer(Container container) {
		int y = 0;
		int width = container.getSize().width;
		
		for (Component comp : container.getComponents()) {
			if (comp.isVisible()) {
				int height = comp.getPreferredSize().height;
				comp.setBounds(0, y, width, height);
				
				y += height;
			}
		}
		
		this.panel.setPreferredSize(new Dimension(0, y));
		this.panel.setSize(new Dimension(this.panel.getSize().width, y));
	}
	
	public final void addLayoutComponent(String name, Component component) {
	}
	
	public final void removeLayoutComponent(Component component) {
	}
	
	/**
	 * Preferred and minimum both echo the current size, so the container's size is set from
	 * outside this layout.
	 */
	public final Dimension preferredLayoutSize(Container container) {
		return container.getSize();
	}
	
	public final Dimension minimumLayoutSize(Container container) {
		return container.getSize();
	}
	
}
