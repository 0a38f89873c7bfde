package cento.math;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.esotericsoftware.tablelayout.Cell;

/**
 * Horizontal pages as wide as the pane; when a swipe ends the pane snaps to the nearest page.
 */
public class PagedScrollPane extends ScrollPane {

	private final Table pagine = new Table();
	private float pageSpacing;
	private boolean inMovimento;

	public PagedScrollPane() {
		super(null);
		setWidget(pagine);
		setScrollingDisabled(false, true);
	}

	public void addPage(Actor pagina) {
		pagine.add(pagina).expandY().fillY().space(pageSpacing);
	}

	public void setPageSpacing(float pageSpacing) {
		this.pageSpacing = pageSpacing;
		for (Cell<?> cella : pagine.getCells()) cella.space(pageSpacing);
		pagine.invalidate();
	}

	@Override
	public void layout() {
		for (Cell<?> cella : pagine.getCells()) cella.width(getWidth());
		pagine.invalidate();
		super.layout();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPanning() || isDragging() || isFlinging()) {
			inMovimento = true;
		} else if (inMovimento) {
			inMovimento = false;
			scrollTo(Math.round(getScrollX() / (getWidth() + pageSpacing)));
		}
	}

	/**
	 * Scrolls to the page with the given index, 0 being the first.
	 */
	public void scrollTo(int pagina) {
		setScrollX(pagina * (getWidth() + pageSpacing));
	}
}
