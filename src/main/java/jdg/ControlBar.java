/*
 * Builds the bottom panel whose five buttons and three check boxes drive one DrawGraph. Buttons
 * step through the graph sequence, zoom the view or export the shown graph to Ipe, and check boxes
 * copy their states into the DrawGraph display flags. Both listener methods end by repainting the
 * DrawGraph, so each change shows at once. The check boxes start from the DrawGraph flags, so the
 * DrawGraph must be set up before this bar is built.
 */
package jdg;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import jdg.io.ExportToIpe;

/**
 * The bottom bar: navigation in the sequence, zoom, Ipe export and display options
 */
public class ControlBar extends Panel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;
	Button buttonPrevious, buttonNext, buttonZoomIn, buttonZoomOut, buttonIpe;
	JCheckBox checkDistortion, checkNewEdges, checkRemovedEdges;
	DrawGraph drawgraph;

	public ControlBar(DrawGraph drawgraph, int width, int height) {
		this.drawgraph = drawgraph;
		setPreferredSize(new Dimension(width, height));
		setBackground(Color.lightGray);
		setLayout(new FlowLayout());
		setVisible(true);

		buttonPrevious = new Button("previous graph");
		buttonNext = new Button("next graph");
		buttonZoomIn = new Button("zoom in");
		buttonZoomOut = new Button("zoom out");
		buttonIpe = new Button("export Ipe");
		// The initial check states are read from drawgraph, so the boxes and the drawing agree
		// from the start.
		checkDistortion = new JCheckBox("show distortion", drawgraph.showDistortion);
		checkNewEdges = new JCheckBox("new edges", drawgraph.drawColoredNewEdges);
		checkRemovedEdges = new JCheckBox("removed edges", drawgraph.drawRemovedEdges);

		// This one object listens to every button, and actionPerformed tells them apart by
		// comparing the event source.
		for (Button b : new Button[] { buttonPrevious, buttonNext, buttonZoomIn, buttonZoomOut, buttonIpe }) {
			b.addActionListener(this);
			add(b);
		}
		for (JCheckBox c : new JCheckBox[] { checkDistortion, checkNewEdges, checkRemovedEdges }) {
			c.addItemListener(this);
			add(c);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPrevious)
			drawgraph.showPreviousGraph();
		if (e.getSource() == buttonNext)
			drawgraph.showNextGraph();
		// A factor below 1 shrinks the view box, which zooms in.
		if (e.getSource() == buttonZoomIn)
			drawgraph.zoomIn(0.8);
		if (e.getSource() == buttonZoomOut)
			drawgraph.zoomIn(1.25);
		// Exports the graph at the current fileCounter with the colors computed for it, to a file
		// named from the counter; counter 3 gives graph3.ipe.
		if (e.getSource() == buttonIpe)
			new ExportToIpe().write(DrawGraph.inputGraphs.getGraph(drawgraph.fileCounter),
					drawgraph.computeAllVertexColor(), "graph" + drawgraph.fileCounter + ".ipe");
		repaintButtons();
		drawgraph.repaint();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// All three flags are copied on any item change, whichever box fired, so none of them can
		// fall out of step with its box.
		drawgraph.showDistortion = checkDistortion.isSelected();
		drawgraph.drawColoredNewEdges = checkNewEdges.isSelected();
		drawgraph.drawRemovedEdges = checkRemovedEdges.isSelected();
		drawgraph.repaint();
	}

	public void repaintButtons() {
		buttonPrevious.repaint();
		buttonNext.repaint();
		buttonZoomIn.repaint();
		buttonZoomOut.repaint();
		buttonIpe.repaint();
	}
}
