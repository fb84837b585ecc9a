package com.alnofen.fbaapp;

/**
 * Board (0-5) and type (0-5) of one known game.
 */
public class GameItemInfo {
	public final int board;
	public final int type;

	GameItemInfo(int board, int type) {
		this.board = board;
		this.type = type;
	}
}
