/*
 * Builds an AWT control panel for a Fruchterman Reingold layout shown by a DrawGraph, with buttons
 * for stepping, running, stopping, processing all graphs, reheating and merging the next graph.
 * Button presses go to actionPerformed, which sets flags on the DrawGraph or calls its layout,
 * then repaints this panel, the drawing and the other control bar's buttons. Choice and checkbox
 * changes go to itemStateChanged, which sets the static Layout.useAge. The constructor reads
 * drawgraph.layout, so the DrawGraph must already have a layout when this bar is built.
 */
package jdg;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import jdg.layout.Layout;

public class LayoutControlBar extends Panel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;
	Button buttonOneIteration, buttonRunAll, buttonStop, buttonTemperature, buttonProcessAll;
	JButton buttonMergeNextLayout;
	JTextField fieldMaxIterations;
	JCheckBox checkCooling;
	BufferedImage iconStop = null, iconRunAll = null, iconOneIteration = null,
			iconTemperature = null;
	JProgressBar progressTemperature;
	Choice itemChoice;
	DrawGraph drawgraph;

	public LayoutControlBar(DrawGraph drawgraph, int width, int height) {
		// Paths are relative to the working directory. Any IOException is swallowed, so icons read
		// before a failure stay set and every later one stays null when handed to IconButton.
		try {
			iconStop = ImageIO.read(new File("images/iconStop.png"));
			iconRunAll = ImageIO.read(new File("images/iconPlay.png"));
			iconOneIteration = ImageIO.read(new File("images/iconOneIteration.png"));
			iconTemperature = ImageIO.read(new File("images/iconTemperature.png"));

		} catch (IOException e) {
		}
		this.drawgraph = drawgraph;
		setPreferredSize(new Dimension(width, height));
		setBackground(Color.lightGray);
		setLayout(new FlowLayout());
		setVisible(true);

		buttonMergeNextLayout = new JButton("merge layout");
		buttonMergeNextLayout.setToolTipText("Merge the next graph to previous layout");
		buttonOneIteration = new IconButton("iteration", iconOneIteration);
		buttonRunAll = new IconButton("Run", iconRunAll);
		buttonStop = new IconButton("Stop", iconStop);
		buttonProcessAll = new Button("process all");
		buttonTemperature = new IconButton("temp.", iconTemperature);

		// The bar runs from 0 to 20 and starts full. Temperatures set later are cast to int, and
		// values outside the range are clamped by the bar's model.
		progressTemperature = new JProgressBar();
		progressTemperature.setPreferredSize(new Dimension(100, 20));
		progressTemperature.setMinimum(0);
		progressTemperature.setMaximum(20);
		progressTemperature.setValue(20);
		// FlowLayout positions the bar from its preferred size, so these bounds are replaced when
		// the panel is laid out.
		progressTemperature.setBounds(20, 35, 260, 20);
		// These labels must match the strings tested in itemStateChanged exactly, or that method
		// throws an Error.
		itemChoice = new Choice();
		itemChoice.addItem("with age");
		itemChoice.addItem("no age");
		checkCooling = new JCheckBox("use cooling");
		checkCooling.setSelected(true);
		fieldMaxIterations = new JTextField(String.valueOf(Layout.maxIterations));
		fieldMaxIterations.setPreferredSize(new Dimension(50, 20));

		buttonOneIteration.addActionListener(this);
		buttonRunAll.addActionListener(this);
		buttonStop.addActionListener(this);
		buttonProcessAll.addActionListener(this);
		buttonTemperature.addActionListener(this);
		buttonMergeNextLayout.addActionListener(this);
		itemChoice.addItemListener(this);
		checkCooling.addItemListener(this);
		fieldMaxIterations.addActionListener(this);
		add(new Label("Algorithm: Fruchterman Reingold"));
		add(buttonOneIteration);
		add(buttonRunAll);
		add(buttonStop);
		add(fieldMaxIterations);
		add(buttonMergeNextLayout);
		add(buttonProcessAll);
		add(new Label("Temperature"));
		add(progressTemperature);
		add(buttonTemperature);
		add(checkCooling);
		add(itemChoice);
		add(new Label());
		// The text reports Config.useGridComputations, but the cell count depends on
		// Layout.useGridComputations. A gridSize of 10 gives "(100 cells)".
		String text = "use grid computations: " + Config.useGridComputations;
		if (Layout.useGridComputations)
			text += " (" + Layout.gridSize * Layout.gridSize + " cells)";
		add(new Label(text));

		String textLayoutParameters = "Layout: " + this.drawgraph.layout.toString();
		textLayoutParameters += "\n" + "Initial temperature: "
				+ this.drawgraph.layout.temperature;
		textLayoutParameters += "\n" + "Cooling: "
				+ Layout.coolingConstant;
		textLayoutParameters += "\n" + "Gravity constant: "
				+ Layout.gravity;
		textLayoutParameters += "\n" + "area: "
				+ this.drawgraph.layout.area;
		textLayoutParameters += "\n" + "w: " + this.drawgraph.layout.w + " " + "h: "
				+ this.drawgraph.layout.h;
		// Truncates k to two decimals: 3.14159 becomes 314, then 3.14.
		textLayoutParameters += "\n" + "k: " + (int) (this.drawgraph.layout.k * 100)
				/ 100.0;
		textLayoutParameters += "\n" + "age coefficient C: "
				+ Layout.ageCoeff;
		textLayoutParameters += "\n" + "age factor:=  exp(-C*[1-age])";

		// The text is built once here and does not follow later changes to temperature or other
		// parameters.
		TextArea textAreaLayoutParameters = new TextArea(textLayoutParameters, 10, 28);
		add(textAreaLayoutParameters);

		repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The sources are distinct objects, so each event matches at most one of these separate
		// ifs.
		if (e.getSource() == buttonOneIteration) {
			drawgraph.performOneIteration();
			repaint();
			drawgraph.repaint();
		}
		// This only sets the flag on drawgraph and runs no iteration here.
		if (e.getSource() == buttonRunAll) {
			drawgraph.runAllIterations = true;
			repaint();
			drawgraph.repaint();
		}
		if (e.getSource() == buttonStop) {
			drawgraph.runAllIterations = false;
			repaint();
			drawgraph.repaint();
		}
		if (e.getSource() == buttonProcessAll) {
			drawgraph.runAllIterations = true;
			drawgraph.processAllGraphs = true;
			repaint();
			drawgraph.repaint();
		}
		if (e.getSource() == buttonTemperature) {
			// The layout width w is passed to increaseTemperature, and the bar then shows the new
			// temperature truncated to int.
			drawgraph.layout.increaseTemperature(drawgraph.layout.w);
			progressTemperature.setValue((int) drawgraph.layout.temperature);
			repaint();
			drawgraph.repaint();
		}
		if (e.getSource() == buttonMergeNextLayout) {
			// Merges only while a later graph exists. With 5 graphs, a counter of 3 loads the next
			// one and a counter of 4 does nothing.
			if (drawgraph.fileCounter < DrawGraph.inputGraphs.graphs.length - 1) {
				drawgraph.loadNextGraph("previous location");
				// The temperature is read after loading, so the bar shows the layout as it is once
				// the next graph has been loaded.
				drawgraph.layoutControlBar.progressTemperature.setValue((int) drawgraph.layout.temperature);
			}
		}
		// Runs for every action, whichever branch matched, so drawgraph.controlBar must be
		// non-null.
		repaintButtons();
		drawgraph.controlBar.repaintButtons();
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		// The choice is read whatever component fired the event, so toggling the cooling checkbox
		// reapplies the current age selection and prints it again.
		String item = itemChoice.getSelectedItem();
		if (item.equals("with age")) {
			Layout.useAge = true;
		} else if (item.equals("no age")) {
			Layout.useAge = false;
		} else
			throw new Error("Error: wrong item selection");

		System.out.println("Selected drawing strategy: " + item);
	}

	/**
	 * Only the four icon buttons are repainted here. The merge and process-all buttons are left
	 * out.
	 */
	public void repaintButtons() {
		buttonStop.repaint();
		buttonRunAll.repaint();
		buttonOneIteration.repaint();
		buttonTemperature.repaint();
	}

}
