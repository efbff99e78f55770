/*
 * Client screen that lists nearby command blocks page by page from the server and lets the player
 * open, rename, run or toggle the stop flag of each one. request sends a list request tagged with
 * a fresh id, and the matching accept overload drops any reply whose id, waiting flag or dimension
 * no longer fits before rebuilding the widgets through drawWidgets. List and open requests share
 * the pending flag, while run and stop requests use runPending, and tick times each out after ten
 * seconds. Table widgets are kept five per row in tableWidgets, and layoutRows and
 * updateRunButtons find them by that fixed order.
 */
package com.example.myfirstmod.client;

import com.example.myfirstmod.BrowserPackets;
import com.example.myfirstmod.CommandBlockBrowser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

public final class CommandBlockListScreen extends Screen {
	/**
	 * nextRequest is static, so ids keep rising across screen instances and a late reply meant for
	 * an earlier screen cannot match. selectedRadius remembers the last chosen range for the next
	 * screen the constructor builds.
	 */
	private static int nextRequest, selectedRadius;
	private int requestId, page;
	public static int selectedRadius() { return selectedRadius; }
	/**
	 * total is the entry count reported by the server, and chunkX/chunkZ feed the summary line.
	 * radius is the range index, from 0 to 2, chosen by the range buttons.
	 */
	private int pageSize = 10, total, chunkX, chunkZ, radius;
	/**
	 * scrollOffset is in pixels. grabOffset is the distance from the thumb top to where the drag
	 * grabbed it.
	 */
	private double scrollOffset; private boolean draggingScrollbar; private double grabOffset;
	/**
	 * Holds five widgets per row in this order: row button, name field, save, run, stop. Index
	 * arithmetic elsewhere depends on that order.
	 */
	private final List<AbstractWidget> tableWidgets = new ArrayList<>();
	private Identifier dimension;
	private List<BrowserPackets.Entry> entries = List.of();
	/**
	 * Positions whose stop flag is set, as last reported by list or run replies.
	 */
	private final Set<BlockPos> stoppedBlocks = new HashSet<>();
	/**
	 * Block targeted by the outstanding run or stop request. The run reply handler applies the
	 * reported stop state to this position.
	 */
	private BlockPos controlPos;
	/**
	 * pending covers list and open requests, and runPending covers run and stop requests.
	 */
	private boolean pending, runPending;
	private int runRequestId; private long runSentAt, sentAt;
	private Component status = Component.empty();

	/**
	 * Starts with the range picked the last time a range button was pressed.
	 */
	public CommandBlockListScreen() { super(tr("title")); radius = selectedRadius; }
	private static Component tr(String key, Object... args) {
		return Component.translatable("browser.myfirstmod." + key, args);
	}

	@Override protected void init() {
		// init runs on opening and on resize, so the page is requested again and the widgets are
		// rebuilt for the new size.
		pageSize = 10;
		// Reopening or resizing keeps the current page.
		request(page);
	}

	private void request(int requestedPage) {
		// The offset survives a reload of the same page because layoutRows does not clamp it while
		// pending, even though the list is empty during loading.
		if (requestedPage != page) scrollOffset = 0;
		if (minecraft.player == null || minecraft.level == null) { onClose(); return; }
		// Do not show a loading state that can only time out if the server mod is absent.
		if (!ClientPlayNetworking.canSend(BrowserPackets.ListRequest.TYPE) || !ClientPlayNetworking.canSend(BrowserPackets.OpenRequest.TYPE)) {
			// Shows an empty table with a status message instead of sending anything.
			pending = false; entries = List.of(); status = tr("no_server_mod"); drawWidgets(); return;
		}
		// Dimension and chunk are recorded now so the summary and the dimension check in tick work
		// before the reply arrives. The reply then overwrites them.
		dimension = minecraft.level.dimension().identifier();
		ChunkPos chunk = minecraft.player.chunkPosition();
		chunkX = chunk.x(); chunkZ = chunk.z();
		// A new id makes any reply to an earlier request stale.
		pending = true; sentAt = System.currentTimeMillis(); requestId = ++nextRequest;
		entries = List.of(); status = tr("loading"); drawWidgets();
		// page is not changed here. It is only set from the reply, so the paging buttons work from
		// the confirmed page.
		ClientPlayNetworking.send(new BrowserPackets.ListRequest(requestId, requestedPage, pageSize, radius));
	}

	private boolean currentDimension(Identifier id) {
		return minecraft.level != null && minecraft.level.dimension().identifier().equals(id);
	}

	public void accept(BrowserPackets.ListReply reply) {
		// Ignores the reply when nothing is awaited, when a newer request superseded it, or when
		// the player is now in another dimension.
		if (!pending || requestId != reply.requestId() || !currentDimension(reply.dimension())) return;
		pending = false; dimension = reply.dimension(); chunkX = reply.chunkX(); chunkZ = reply.chunkZ();
		// Page and total come from the reply, so navigation follows what the server returned
		// rather than what was asked for.
		page = reply.page(); total = reply.total(); entries = reply.entries();
		// Controls depend on whether the row's stop flag is active.
		stoppedBlocks.clear();
		for (var entry : entries) if (entry.stopped()) stoppedBlocks.add(entry.pos());
		// A non-empty error is used as a translation key. Otherwise the status reads as empty or
		// as a hint, depending on total.
		status = !reply.error().isEmpty() ? Component.translatable(reply.error())
				: total == 0 ? tr("empty") : tr("hint");
		drawWidgets();
	}

	private void open(BrowserPackets.Entry entry) {
		// Opening is refused while a list or open request is outstanding.
		if (pending || minecraft.player == null) return;
		pending = true; sentAt = System.currentTimeMillis(); requestId = ++nextRequest; status = tr("opening"); drawWidgets();
		ClientPlayNetworking.send(new BrowserPackets.OpenRequest(requestId, dimension, entry.pos(), radius));
	}

	public void accept(BrowserPackets.OpenReply reply) {
		if (!pending || requestId != reply.requestId() || !currentDimension(reply.dimension())) return;
		pending = false;
		// The error string is shown as a translation key, and pending is already cleared so the
		// controls come back.
		if (!reply.error().isEmpty()) { status = Component.translatable(reply.error()); drawWidgets(); return; }
		// The range is checked again against the player's current chunk, because the player may
		// have moved while waiting.
		if (minecraft.player == null || !CommandBlockBrowser.withinRange(minecraft.player.chunkPosition(), reply.pos(), radius)) {
			status = tr("moved"); drawWidgets(); return;
		}
		// Rebuilds a detached block entity from the sent block state id and data. Null data leads
		// to the "missing" status below.
		BlockEntity snapshot = reply.data() == null ? null : BlockEntity.loadStatic(reply.pos(),
				Block.stateById(reply.stateId()), reply.data(), minecraft.level.registryAccess());
		if (!(snapshot instanceof CommandBlockEntity block)) { status = tr("missing"); drawWidgets(); return; }
		// Attaches the client level to the snapshot before it is handed to the edit screen.
		block.setLevel(minecraft.level);
		CommandBlockEditScreen vanilla = new BrowserCommandBlockEditScreen(block, this);
		// updateGui is called after setScreen, once init has built the edit screen's widgets that
		// it fills.
		minecraft.setScreen(vanilla); vanilla.updateGui();
	}

	public void accept(BrowserPackets.RunReply reply) {
		// Matched only by the run id. No dimension check is made here.
		if (!runPending || reply.requestId() != runRequestId) return;
		runPending = false;
		// Track the stop state reported by the server rather than the pressed button.
		if (reply.message().equals("browser.myfirstmod.stopped") || reply.message().equals("browser.myfirstmod.resumed")
				|| reply.message().equals("browser.myfirstmod.run_sent") || reply.message().equals("browser.myfirstmod.run_skipped")
				|| reply.message().equals("browser.myfirstmod.no_command")) {
			// Only these result messages update the stop set. Any other message leaves it
			// unchanged.
			if (reply.stopped()) stoppedBlocks.add(controlPos); else stoppedBlocks.remove(controlPos);
		}
		// Only the buttons are refreshed, not the whole table, so text typed into the name fields
		// is not reset by drawWidgets.
		status = Component.translatable(reply.message()); updateRunButtons();
	}

	private void run(BrowserPackets.Entry entry) {
		// Refused while any request is outstanding, so only one run or stop can be awaited at a
		// time.
		if (pending || runPending) return;
		controlPos = entry.pos(); runPending = true; runSentAt = System.currentTimeMillis(); runRequestId = ++nextRequest;
		status = tr("running"); updateRunButtons();
		ClientPlayNetworking.send(new BrowserPackets.RunRequest(runRequestId, dimension, entry.pos(), radius));
	}

	private void stop(BrowserPackets.Entry entry) {
		if (pending || runPending) return;
		controlPos = entry.pos(); runPending = true; runSentAt = System.currentTimeMillis(); runRequestId = ++nextRequest;
		status = tr("changing_stop"); updateRunButtons();
		ClientPlayNetworking.send(new BrowserPackets.StopRequest(runRequestId, dimension, entry.pos(), radius));
	}

	private void updateRunButtons() {
		// This relies on tableWidgets holding exactly five widgets per entry, which drawWidgets
		// ensures each time entries change.
		for (int row = 0; row < entries.size(); row++) {
			// Within a row, widget 3 is the run button and widget 4 the stop button.
			tableWidgets.get(row * ROW_WIDGETS + 3).active = !pending && !runPending && ClientPlayNetworking.canSend(BrowserPackets.RunRequest.TYPE);
			var stop = tableWidgets.get(row * ROW_WIDGETS + 4);
			stop.active = !pending && !runPending && ClientPlayNetworking.canSend(BrowserPackets.StopRequest.TYPE);
			boolean stopped = stoppedBlocks.contains(entries.get(row).pos());
			// A red label marks a block whose stop flag is set.
			stop.setMessage(stopped ? tr("stop").copy().withStyle(ChatFormatting.RED) : tr("stop"));
			// The tooltip explains what the next click does.
			stop.setTooltip(Tooltip.create(tr(stopped ? "stop_resume_hint" : "stop_hint")));
		}
	}

	/**
	 * Fits the wider of the two labels plus 12 pixels of padding, capped at half the available
	 * width. For example, at width 300 the cap is 128.
	 */
	private int runButtonWidth() { return Math.min((width - 44) / 2, Math.max(font.width(tr("run")), font.width(tr("stop"))) + 12); }

	private void drawWidgets() {
		// clearWidgets also removes the range and paging buttons, so everything below is
		// recreated.
		clearWidgets(); tableWidgets.clear();
		int x = 12;
		int actionWidth = runButtonWidth(), widgetWidth = width - 44;
		for (int i = 0; i < entries.size(); i++) {
			var entry = entries.get(i);
			String position = entry.pos().getX() + ", " + entry.pos().getY() + ", " + entry.pos().getZ();
			String kind = tr("kind." + entry.kind()).getString();
			String preview = entry.preview().isEmpty() ? tr("no_command").getString() : entry.preview();
			// The y passed here is only a starting value, because layoutRows overwrites each table
			// widget's y from the scroll offset. Table widgets use addWidget, not
			// addRenderableWidget, so the screen draws them itself under a scissor.
			var row = new BlockRow(x, 80 + i * ROW_HEIGHT, widgetWidth - actionWidth - 4,
					entry, position, kind, preview);
			row.setTooltip(Tooltip.create(Component.literal(position + "\n" + kind + "\n" + preview)));
			row.active = !pending;
			addWidget(row); tableWidgets.add(row);
			var field = addWidget(new EditBox(font, x + 40, 104 + i * ROW_HEIGHT,
					widgetWidth - 76 - 40 - actionWidth, 20, tr("name")));
			field.setMaxLength(64); field.setValue(entry.name()); field.setHint(tr("unnamed")); field.active = !pending; tableWidgets.add(field);
			var save = addWidget(Button.builder(tr("save_name"), button -> {
				// The rename uses the field's text at click time, then the current page is
				// reloaded.
				ClientPlayNetworking.send(new BrowserPackets.RenameRequest(dimension, entry.pos(), field.getValue()));
				// Reload the page to show the name stored by the server.
				request(page);
			}).bounds(width - 102 - actionWidth, 104 + i * ROW_HEIGHT, 66, 20).build());
			save.active = !pending && ClientPlayNetworking.canSend(BrowserPackets.RenameRequest.TYPE); tableWidgets.add(save);
			field.setTooltip(Tooltip.create(tr("name_hint")));
			var run = addWidget(Button.builder(tr("run"), button -> run(entry))
					.bounds(width - 32 - actionWidth, 80 + i * ROW_HEIGHT, actionWidth, 22).build());
			run.setTooltip(Tooltip.create(tr("run_hint")));
			tableWidgets.add(run);
			var stop = addWidget(Button.builder(tr("stop"), button -> stop(entry))
					.bounds(width - 32 - actionWidth, 104 + i * ROW_HEIGHT, actionWidth, 20).build());
			tableWidgets.add(stop);
		}
		updateRunButtons();
		layoutRows();

		// Three range buttons, for values 0 to 2. Pressing one stores the choice statically and
		// restarts at page 0.
		for (int value = 0; value <= 2; value++) {
			int candidate = value;
			var button = addRenderableWidget(Button.builder(tr("range." + value), pressed -> {
				radius = candidate; selectedRadius = candidate; scrollOffset = 0; page = 0; request(0);
			}).bounds(width - 12 - 174 + value * 58, 39, 54, 20).build());
			button.active = !pending && radius != value;
			// The tooltip number is value*2+1, for example 3 for value 1.
			button.setTooltip(Tooltip.create(tr("range_hint", value * 2 + 1, value * 2 + 1)));
		}
		// Four bottom buttons, each at most 100 wide, centred as a group. At width 400,
		// controlWidth is min(100, 91) = 91 and left is (400 - 376) / 2 = 12.
		int controlWidth = Math.min(100, (width - 36) / 4), gap = 4;
		int left = (width - (controlWidth * 4 + gap * 3)) / 2;
		var back = addRenderableWidget(Button.builder(tr("previous"), button -> request(page - 1))
			.bounds(left, height - 28, controlWidth, 20).build());
		back.active = !pending && page > 0;
		var forward = addRenderableWidget(Button.builder(tr("next"), button -> request(page + 1))
			.bounds(left + controlWidth + gap, height - 28, controlWidth, 20).build());
		// Enabled while entries remain past this page. With pageSize 10 and total 25, page 1 gives
		// 20 < 25, which is enabled, and page 2 gives 30 < 25, which is disabled.
		forward.active = !pending && (page + 1) * pageSize < total;
		var refresh = addRenderableWidget(Button.builder(tr("refresh"), button -> request(0))
			.bounds(left + (controlWidth + gap) * 2, height - 28, controlWidth, 20).build());
		refresh.active = !pending;
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
			.bounds(left + (controlWidth + gap) * 3, height - 28, controlWidth, 20).build());
	}

	/**
	 * The run timeout is checked before the world check so it is cleared even on a tick that
	 * closes the screen.
	 */
	public void tick() {
		// Give up on replies that take longer than ten seconds.
		if (runPending && System.currentTimeMillis() - runSentAt > 10_000) {
			runPending = false; status = tr("run_timeout"); updateRunButtons();
		}
		if (minecraft.player == null || minecraft.level == null) { onClose(); return; }
		// Reload the list when the player has changed dimension.
		if (dimension != null && !currentDimension(dimension)) { request(0); return; }
		if (pending && System.currentTimeMillis() - sentAt > 10_000) {
			// Redrawing re-enables the controls that were disabled while waiting.
			pending = false; status = tr("timeout"); drawWidgets();
		}
	}

	@Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
		// Ceiling division that never drops below one page: total 25 gives 3 pages, and total 0
		// gives 1.
		int pages = Math.max(1, (total + pageSize - 1) / pageSize);
		graphics.centeredText(font, tr("summary", chunkX, chunkZ, total, page + 1, pages),
			width / 2, 26, 0xFFB8CEDD);

		graphics.enableScissor(12, 80, width - 30, viewportBottom());
		boolean hover = inTable(mouseX, mouseY);
		// When the pointer is outside the table, far-off coordinates are passed so rows clipped by
		// the scissor show no hover.
		int pointerX = hover ? mouseX : -1000, pointerY = hover ? mouseY : -1000;
		for (var widget : tableWidgets) widget.extractRenderState(graphics, pointerX, pointerY, partialTick);
		for (int row = 0; row < entries.size(); row++) {
			// The label sits beside the name field line, at 24 + 6 pixels below the row top.
			int y = 110 + row * ROW_HEIGHT - (int) Math.round(scrollOffset);
			if (y + 9 > 80 && y < viewportBottom())
				graphics.text(font, tr("name"), 16, y, 0xFFB8CEDD);
		}
		graphics.disableScissor();

		if (maxScroll() > 0) {
			int trackLeft = width - 24, trackRight = width - 14;
			graphics.fill(trackLeft, 80, trackRight, viewportBottom(), 0xFF303030);
			int top = thumbTop();
			graphics.fill(trackLeft, top, trackRight, top + thumbHeight(),
				draggingScrollbar ? 0xFFFFFFFF : 0xFFB8CEDD);
		}
		graphics.text(font, tr("column.kind"), 16, 67, 0xFFB8CEDD);
		graphics.text(font, tr("column.position"), 52, 67, 0xFFB8CEDD);
		graphics.text(font, tr("column.command"), 52 + coordinateWidth(), 67, 0xFFB8CEDD);
		graphics.centeredText(font, Component.literal(font.plainSubstrByWidth(status.getString(), width - 24)),
			width / 2, height - 43, 0xFFE6DCA8);
	}

	/**
	 * Keeps the viewport at least one pixel tall on very small windows.
	 */
	private int viewportBottom() { return Math.max(81, height - 52); }
	private int viewportHeight() { return viewportBottom() - 80; }
	/**
	 * For example, five rows take 240 pixels, and with a viewport of 118 the maximum offset is
	 * 122.
	 */
	private double maxScroll() { return Math.max(0, entries.size() * ROW_HEIGHT - viewportHeight()); }
	private int thumbHeight() {
		// The thumb is proportional to the visible share of the content, with a minimum of 16 and
		// capped at the viewport. For example, 118*118/240 gives 58.
		return Math.min(viewportHeight(), Math.max(16,
			viewportHeight() * viewportHeight() / Math.max(1, entries.size() * ROW_HEIGHT)));
	}
	private int thumbTop() {
		// Maps the offset linearly onto the track space left above and below the thumb.
		return 80 + (int) Math.round((viewportHeight() - thumbHeight()) * scrollOffset
			/ Math.max(1, maxScroll()));
	}
	private boolean inTable(double x, double y) { return x >= 12 && x < width - 30 && y >= 80 && y < viewportBottom(); }

	private void layoutRows() {
		// The offset is not clamped while pending, so the empty loading list does not throw away
		// the scroll position.
		if (!pending) scrollOffset = Math.clamp(scrollOffset, 0, maxScroll());
		for (int index = 0; index < tableWidgets.size(); index++) {
			var widget = tableWidgets.get(index);
			// The row button (index 0) and the run button (index 3) sit on a row's top line. The
			// field, save and stop sit 24 pixels lower.
			int visualOrder = index % ROW_WIDGETS == 0 || index % ROW_WIDGETS == 3 ? 0 : 1;
			int y = 80 + (index / ROW_WIDGETS) * ROW_HEIGHT - (int) Math.round(scrollOffset) + visualOrder * 24;
			widget.setY(y);
			widget.visible = y + widget.getHeight() > 80 && y < viewportBottom();
			// A focused widget that scrolls out of view loses focus, so keys are not sent to a
			// hidden field.
			if (!widget.visible && getFocused() == widget) setFocused(null);
		}
	}

	private void scrollTo(double value) {
		// Scrolling is disabled while pending, as is the scroll bar click below.
		if (pending) return;
		scrollOffset = Math.clamp(value, 0, maxScroll());
		layoutRows();
	}

	@Override public boolean mouseScrolled(double x, double y, double amountX, double amountY) {
		// The wheel area reaches width - 12, so it includes the scroll bar track. Each notch moves
		// 24 pixels.
		if (x >= 12 && x < width - 12 && y >= 80 && y < viewportBottom() && amountY != 0) {
			scrollTo(scrollOffset - amountY * 24);
			return true;
		}
		return super.mouseScrolled(x, y, amountX, amountY);
	}

	@Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (!pending && event.button() == 0 && maxScroll() > 0 && event.x() >= width - 26
				&& event.x() < width - 12 && event.y() >= 80 && event.y() < viewportBottom()) {
			int top = thumbTop();
			// Grabbing inside the thumb keeps the pointer's position on it. Clicking elsewhere on
			// the track centres the thumb on the pointer.
			grabOffset = event.y() >= top && event.y() < top + thumbHeight() ? event.y() - top : thumbHeight() / 2.0;
			draggingScrollbar = true;
			dragScrollbar(event.y());
			return true;
		}
		// Hide the table rows so clicks outside the visible table cannot reach them.
		if (!inTable(event.x(), event.y())) {
			// The rows are hidden so the default click dispatch skips them. The finally block
			// restores their visibility through layoutRows even if dispatch throws.
			for (var widget : tableWidgets) widget.visible = false;
			try { return super.mouseClicked(event, doubleClick); }
			finally { layoutRows(); }
		}
		return super.mouseClicked(event, doubleClick);
	}

	private void dragScrollbar(double y) {
		// Inverts thumbTop, turning the thumb top under the pointer back into a scroll offset.
		scrollTo((y - 80 - grabOffset) * maxScroll() / Math.max(1, viewportHeight() - thumbHeight()));
	}

	@Override public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
		if (draggingScrollbar) { dragScrollbar(event.y()); return true; }
		return super.mouseDragged(event, deltaX, deltaY);
	}

	@Override public boolean mouseReleased(MouseButtonEvent event) {
		if (draggingScrollbar) { draggingScrollbar = false; return true; }
		return super.mouseReleased(event);
	}

	/**
	 * Each row holds two lines of widgets spaced 24 pixels apart.
	 */
	private static final int ROW_HEIGHT = 48;
	private static final int ROW_WIDGETS = 5;

	private int coordinateWidth() {
		// Keep position and command evenly sized without wasting half the table on whitespace.
		return Math.max(76, Math.min(120, (width - 88 - runButtonWidth()) / 2));
	}

	/**
	 * Returns the text unchanged if it fits. Otherwise it cuts the text so that the text plus an
	 * ellipsis fits within maxWidth.
	 */
	private String fit(String text, int maxWidth) {
		if (font.width(text) <= maxWidth) return text;
		return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("…"))) + "…";
	}

	/**
	 * Clickable row that opens its block. It draws an icon plus the coordinate and command columns
	 * instead of its label.
	 */
	private final class BlockRow extends Button {
		private final String coordinates, preview; private final ItemStack icon;
		BlockRow(int x, int y, int width, BrowserPackets.Entry entry, String coordinates, String kind, String preview) {
			// Preserve the whole summary for narration even though the row draws separate columns.
			super(x, y, width, 22, Component.literal(kind + " | " + coordinates + " | " + entry.name() + " | " + preview),
					button -> open(entry), Button.DEFAULT_NARRATION);
			this.coordinates = coordinates; this.preview = preview;
			// Picks the icon from the kind string, with the plain command block as the fallback.
			Item item = switch (entry.kind()) {
				case "AUTO" -> Items.REPEATING_COMMAND_BLOCK;
				case "SEQUENCE" -> Items.CHAIN_COMMAND_BLOCK;
				default -> Items.COMMAND_BLOCK;
			};
			this.icon = new ItemStack(item);
		}

		@Override protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
			extractDefaultSprite(graphics);
			graphics.item(icon, getX() + 4, getY() + 3);
			// The text is greyed while the row is inactive.
			int color = active ? 0xFFFFFFFF : 0xFFA0A0A0;
			int commandX = getX() + 40 + coordinateWidth();
			graphics.text(font, fit(coordinates, coordinateWidth() - 8), getX() + 40, getY() + 7, color);
			graphics.text(font, fit(preview, getRight() - commandX - 8), commandX, getY() + 7, color);
		}
	}

	/**
	 * Returns false, so the game keeps running while this screen is open.
	 */
	@Override public boolean isPauseScreen() { return false; }
}
