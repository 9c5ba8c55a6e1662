/*
 * Starts the application through DrawGraph.main on three ten-vertex cycles with different chords
 * plus an imported distortion file, finds the DrawGraph component in the frames it opens, and
 * drives it from the test thread. Control-bar listeners are called with synthetic events, text
 * fields and check boxes are set directly, and keys are sent through key and keyPressed. Every
 * test shares the one static sketch and DrawGraph.inputGraphs, so each first moves to the graph it
 * needs with showGraph and puts back the settings it changes, in finally blocks or at its end.
 * Because the sketch draws on its own, results are polled with waitFor, and assertDrawing checks
 * that frames keep being drawn after an action.
 */
package jdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jdg.graph.Node;

/**
 * The window, started as its main method starts it, on a sequence of three graphs (needs a display:
 * xvfb-run)
 */
public class DrawGraphTest {
	/**
	 * A class rule, so the input files are written once in start and the folder is removed only
	 * after all tests.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Found once in start by scanning the open frames; every test works on this same instance.
	 */
	static DrawGraph sketch;

	@BeforeClass
	public static void start() throws Exception {
		File dir = tmp.getRoot();
		// Each cycle(10, ...) call gives a 10-cycle plus chords: graph 0 has 0-5, graph 1 has 2-7,
		// and graph 2 has 2-7 and 1-4. The distortion file holds one row per graph and one value
		// per vertex; row 2 starts with 9, which the assertion on importedDistortion[2][0] reads
		// back.
		String[] args = { Graphs.write(dir, "g0.mtx", Graphs.cycle(10, 0, 5)), Graphs.write(dir, "g1.mtx", Graphs.cycle(10, 2, 7)),
				Graphs.write(dir, "g2.mtx", Graphs.cycle(10, 2, 7, 1, 4)), "-distortion",
				Graphs.write(dir, "d.txt", "0 1 2 3 4 5 6 7 8 9\n1 1 1 1 1 1 1 1 1 1\n9 8 7 6 5 4 3 2 1 0\n") };
		DrawGraph.main(new String[0]); // prints the usage only
		// With no arguments no graphs are loaded, so inputGraphs is still null before the real
		// start.
		assertNull(DrawGraph.inputGraphs);
		DrawGraph.main(args);
		assertEquals(3, DrawGraph.inputGraphs.nFiles);
		assertEquals(9.0, DrawGraph.inputGraphs.importedDistortion[2][0], 0);
		waitFor(() -> {
			// Each frame is cast to JFrame and its content pane searched; the loop keeps the last
			// DrawGraph it finds.
			for (Frame frame : Frame.getFrames())
				for (Component c : ((JFrame) frame).getContentPane().getComponents())
					if (c instanceof DrawGraph)
						sketch = (DrawGraph) c;
			return sketch != null;
		});
		// Waits until a distortion model is selected and more than five frames are drawn, so every
		// test starts on a running window.
		waitFor(() -> sketch.selectedDistortion != null && sketch.frameCount > 5);
	}

	@AfterClass
	public static void stop() {
		// Drawing is stopped before the frame is disposed.
		sketch.noLoop();
		sketch.frame.dispose();
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(Condition c) throws InterruptedException {
		// Polls up to 600 times with 50 ms pauses, about 30 seconds, then checks once more, so a
		// timeout fails with a message instead of letting the test go on.
		for (int i = 0; i < 600 && !c.holds(); i++)
			Thread.sleep(50);
		assertTrue("timed out", c.holds());
	}

	// The sketch still draws: draw() did not throw.
	static void assertDrawing() throws InterruptedException {
		// Four frames beyond the current count must appear within the waitFor limit.
		int frames = sketch.frameCount;
		waitFor(() -> sketch.frameCount > frames + 3);
	}

	static void press(ActionListener bar, Component button) {
		// Calls the bar's listener directly on the test thread with the button as the event
		// source, rather than clicking it, so the action has run when press returns.
		bar.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}

	static void choose(String distortion) {
		// The listener is then called by hand with a null event, so the test relies on it reading
		// the new name from the choice.
		sketch.graphControlBar.choiceDistortion.select(distortion);
		sketch.graphControlBar.itemStateChanged(null);
	}

	static void showGraph(int t) {
		// Each press moves one graph; from graph 2, showGraph(0) presses previous twice. Only one
		// of the two loops runs.
		while (sketch.fileCounter > t)
			press(sketch.controlBar, sketch.controlBar.buttonPrevious);
		while (sketch.fileCounter < t)
			press(sketch.controlBar, sketch.controlBar.buttonNext);
	}

	@Test
	public void processAllRunsToTheLastGraphAndStays() throws Exception {
		// Starts at graph 0, so process all has two more graphs to go through.
		showGraph(0);
		choose("VertexAge");
		assertEquals(sketch.layoutControlBar, sketch.layoutControlBar.buttonProcessAll.getParent());
		sketch.layoutControlBar.fieldMaxIterations.setText("50"); // without cooling only the limit ends a layout
		sketch.layoutControlBar.checkCooling.setSelected(false);
		try {
			// With cooling off and a 50-iteration limit, each layout ends at the limit and
			// processing goes on to the next graph. It stops at the last one, graph 2, where
			// processAllGraphs is cleared.
			press(sketch.layoutControlBar, sketch.layoutControlBar.buttonProcessAll);
			waitFor(() -> sketch.fileCounter == 2 && !sketch.processAllGraphs);
		} finally {
			// The defaults are restored even on failure, since later tests share the same bars.
			sketch.layoutControlBar.fieldMaxIterations.setText("300");
			sketch.layoutControlBar.checkCooling.setSelected(true);
		}
		assertDrawing();
		// At the last graph, neither merge nor next moves past graph 2.
		press(sketch.layoutControlBar, sketch.layoutControlBar.buttonMergeNextLayout);
		press(sketch.controlBar, sketch.controlBar.buttonNext);
		assertEquals(2, sketch.fileCounter);
		assertDrawing();
		// Stop clears runAllIterations.
		press(sketch.layoutControlBar, sketch.layoutControlBar.buttonStop);
		assertFalse(sketch.runAllIterations);
	}

	@Test
	public void mergeLayoutStartsTheNextGraphFromThePreviousPositions() throws Exception {
		showGraph(0);
		// Merging moves from graph 0 to graph 1 and gives each vertex the position of the vertex
		// with the same index in graph 0, so the total displacement from graph 0 is zero.
		press(sketch.layoutControlBar, sketch.layoutControlBar.buttonMergeNextLayout);
		assertEquals(1, sketch.fileCounter);
		assertEquals(0, sketch.layout.computeTotalDisplacement(DrawGraph.inputGraphs.getGraph(0)), 1e-9);
		// One iteration then moves the vertices away from the copied positions and, with cooling
		// on, lowers the temperature.
		double temperature = sketch.layout.temperature;
		press(sketch.layoutControlBar, sketch.layoutControlBar.buttonOneIteration);
		assertTrue(sketch.layout.computeTotalDisplacement(DrawGraph.inputGraphs.getGraph(0)) > 0);
		assertTrue(sketch.layout.temperature < temperature);
		// After the temperature button is pressed, the progress bar shows 20.
		press(sketch.layoutControlBar, sketch.layoutControlBar.buttonTemperature);
		assertEquals(20, sketch.layoutControlBar.progressTemperature.getValue());
	}

	@Test
	public void zoomKeysTogglesAndVertexLabel() throws Exception {
		showGraph(1);
		double width = sketch.b.x - sketch.a.x;
		// Zoom in shrinks the visible x range b.x - a.x to 0.8 times its width, and zoom out
		// restores it within 1e-9.
		press(sketch.controlBar, sketch.controlBar.buttonZoomIn);
		assertEquals(0.8 * width, sketch.b.x - sketch.a.x, 1e-9);
		press(sketch.controlBar, sketch.controlBar.buttonZoomOut);
		assertEquals(width, sketch.b.x - sketch.a.x, 1e-9);
		Node u = DrawGraph.inputGraphs.getGraph(1).getNode(3);
		double x = u.p.x, y = u.p.y;
		// Key r turns graph 1 a quarter turn about the origin, so (x, y) becomes (-y, x).
		sketch.key = 'r';
		sketch.keyPressed();
		assertEquals(-y, u.p.x, 1e-9);
		assertEquals(x, u.p.y, 1e-9);
		// After key z, the screen point of each vertex selects that same vertex.
		sketch.key = 'z';
		sketch.keyPressed();
		for (Node v : DrawGraph.inputGraphs.getGraph(1).vertices) {
			int[] p = sketch.getPoint(new Jcg.geometry.Point_2(v.p.x, v.p.y));
			assertEquals(v, sketch.selectNode(p[0], p[1]));
		}
		// The label is built while NodePinning is the model, and each listed field must appear in
		// it.
		choose("NodePinning");
		String label = sketch.getVertexLabel(u);
		for (String part : new String[] { "age:", "Gamma(u):", "distance(u):", "wIn:", "wFin:", "distortion:", "cluster:" })
			assertTrue(label, label.contains(part));
		javax.swing.JCheckBox[] checks = { sketch.controlBar.checkDistortion, sketch.controlBar.checkNewEdges,
				sketch.controlBar.checkRemovedEdges };
		// Unchecking box i clears only flag i. For i = 1, drawColoredNewEdges is false while
		// showDistortion and drawRemovedEdges stay true. Each box is checked again before the next
		// one.
		for (int i = 0; i < 3; i++) {
			checks[i].setSelected(false);
			boolean[] flags = { sketch.showDistortion, sketch.drawColoredNewEdges, sketch.drawRemovedEdges };
			for (int j = 0; j < 3; j++)
				assertEquals(i != j, flags[j]);
			assertDrawing();
			checks[i].setSelected(true);
		}
		choose("ImportedDistortion"); // 1 of 1 on this graph: every vertex red
		// The selection is cleared and new-edge drawing turned off before the pixel check; new
		// edges are turned back on at the end.
		sketch.selectedNode = null;
		checks[1].setSelected(false);
		waitFor(() -> { // any vertex: the text drawn at the top left may cover one
			for (Node v : DrawGraph.inputGraphs.getGraph(1).vertices) {
				int[] p = sketch.getPoint(new Jcg.geometry.Point_2(v.p.x, v.p.y));
				// get returns an ARGB pixel, and the mask drops the alpha byte before the
				// comparison with pure red.
				if ((sketch.get(p[0], p[1]) & 0xffffff) == 0xff0000)
					return true;
			}
			return false;
		});
		checks[1].setSelected(true);
	}

	@Test
	public void everyDistortionModelColorsAndIteratesAndItsParametersRebuildIt() throws Exception {
		showGraph(2);
		// Each model is selected on graph 2 and given one iteration. The loop ends on
		// ImportedDistortion, whose colours are checked next.
		for (String name : new String[] { "SpectralBased", "VertexAge", "NodePinning", "NoDistortion", "ImportedDistortion" }) {
			choose(name);
			press(sketch.layoutControlBar, sketch.layoutControlBar.buttonOneIteration);
			assertDrawing();
		}
		float[][] colors = sketch.computeAllVertexColor();
		assertEquals(255, colors[0][0], 0); // imported 9 of 9: red
		assertEquals(255, colors[9][2], 0); // imported 0: blue
		// Typing 3 and pressing the K button rebuilds the spectral model with three eigenvalues
		// for graph 2.
		sketch.graphControlBar.fieldK.setText("3");
		press(sketch.graphControlBar, sketch.graphControlBar.buttonK);
		assertEquals(3, sketch.spectralMeasure.eigenvaluesSpectralOperator[2].length);
		// With beta 0.5, vertex 4 has neighbours 3 and 5 in both graph 0 and graph 1, so its age
		// in graph 1 is 1 × 0.5.
		sketch.graphControlBar.fieldBeta.setText("0.5");
		press(sketch.graphControlBar, sketch.graphControlBar.buttonBeta);
		assertEquals(0.5, sketch.vertexAge.age[1][4], 0);
		// Rebuilding node pinning with initial weight 0.6 gives vertex 8 of graph 2 the full 0.6,
		// the weight kept by vertices far from a change.
		sketch.graphControlBar.panelNodePinning.fieldWInitial.setText("0.6");
		press(sketch.graphControlBar, sketch.graphControlBar.panelNodePinning.buttonNodePinning);
		assertEquals(0.6, sketch.nodePinning.wFin[2][8], 1e-12); // 3 hops from 1 and 4
	}

	@Test
	public void regionIsExtractedAroundTheSelectedVertexAndStaysDrawable() throws Exception {
		showGraph(1);
		choose("SpectralBased");
		sketch.selectedNode = null;
		sketch.region = null;
		// With no selected vertex, the region button leaves region null.
		press(sketch.graphControlBar, sketch.graphControlBar.buttonRegion);
		assertNull(sketch.region);
		sketch.selectedNode = DrawGraph.inputGraphs.getGraph(1).getNode(2);
		// From vertex 2 of graph 1 the region has five vertices, all different.
		press(sketch.graphControlBar, sketch.graphControlBar.buttonRegion);
		assertEquals(5, sketch.region.size());
		assertEquals(5, new java.util.HashSet<Node>(sketch.region).size());
		// Switching graphs and models while a region is set must keep the window drawing; region
		// is cleared at the end for the other tests.
		showGraph(0);
		assertDrawing();
		choose("NoDistortion");
		showGraph(1);
		assertDrawing();
		sketch.region = null;
	}

	@Test
	public void drawingGoesOnWithNoIterationLimitTypedAndGraphsOfOtherSizes() throws Exception {
		showGraph(1);
		// An empty iteration limit must not stop the drawing; the field is reset to 300
		// afterwards.
		sketch.layoutControlBar.fieldMaxIterations.setText("");
		try {
			assertDrawing();
		} finally {
			sketch.layoutControlBar.fieldMaxIterations.setText("300");
		}
		// Graph 0 is swapped in the shared array and put back in finally.
		jdg.graph.AdjacencyListGraph[] graphs = DrawGraph.inputGraphs.graphs;
		jdg.graph.AdjacencyListGraph first = graphs[0];
		try {
			for (int n : new int[] { 8, 12 }) { // graph 1 has new vertices, then lacks some of graph 0
				graphs[0] = Graphs.read(tmp.getRoot(), "c" + n + ".mtx", Graphs.cycle(n));
				assertDrawing();
			}
			choose("VertexAge");
			press(sketch.graphControlBar, sketch.graphControlBar.buttonBeta); // ages for 12, then 10 vertices
			for (int i = 0; i < 200; i++) { // fast clicks on previous and next while the window draws
				// showGraph(1 - fileCounter) flips between graphs 0 and 1, two hundred times with
				// 1 ms pauses, while the sketch draws.
				showGraph(1 - sketch.fileCounter);
				Thread.sleep(1);
			}
			showGraph(1);
			assertDrawing();
		} finally {
			graphs[0] = first;
			// Ages are rebuilt once more after graph 0 is restored, so later tests see ages for
			// the original graphs.
			press(sketch.graphControlBar, sketch.graphControlBar.buttonBeta);
		}
	}

	@Test
	public void exportIpeWritesTheCurrentDrawing() throws Exception {
		showGraph(1);
		// The export writes graph1.ipe in the working directory, and the file is deleted in
		// finally.
		File ipe = new File("graph1.ipe");
		try {
			press(sketch.controlBar, sketch.controlBar.buttonIpe);
			String text = new String(Files.readAllBytes(ipe.toPath()));
			// The file holds one disk mark per vertex of graph 1 (10) and one alpha-layer path per
			// edge: 10 cycle edges plus chord 2-7 give 11. Splitting on a marker counts its
			// occurrences as the number of pieces minus one.
			assertEquals(10, text.split("<use name=\"mark/disk\\(sx\\)\"").length - 1);
			assertEquals(11, text.split("<path layer=\"alpha\"").length - 1);
			assertTrue(text.trim().endsWith("</page>\n</ipe>"));
		} finally {
			ipe.delete();
		}
	}
}
