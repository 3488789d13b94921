/*
 * Draws every screen of a tile-based game for a 128-pixel-wide layout, and forwards lifecycle
 * calls and key events to the GameLoop it creates. The constructor loads the logo, menu, help and
 * loading images. loadGameImages loads the rest and clears isLoading, and it must run before
 * drawBackBuffer or any board, menu or tally drawing. paint reads public flags and offsets of the
 * GameLoop and draws each shown section in a fixed order, so later sections cover earlier ones.
 * Sheets show one frame at a time: a small clip is set and the image is shifted so the wanted
 * frame lands inside it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final  class GameView extends Canvas  {
/**
 * Cleared by loadGameImages once its loads have run, even if one of them failed, so it tells that
 * the load step ran rather than that every image exists.
 */
public boolean isLoading = true;  
/**
 * Every image field starts null and is filled by one of the load methods below. A field whose load
 * was skipped by an earlier IOException in the same try block stays null.
 */
private Image beginImage;
	private Image wordImage;
	private Image brickImage;
	private Image boxImage;
	private Image manImage;
	private Image arrowImage;
	private Image menuImage;
	private Image upDownArrowImage;
	private Image backgroundImage;
	private Image brick2Image;
	private Image manIconImage;
	private Image loadImage1;
	private Image loadImage2;
	private Image loadImage3;
	private Image menuBackgroundImage;
	/**
	 * A mutable 128x128 image made in loadGameImages. drawBackBuffer renders the floor into it,
	 * and the board section of paint copies it in one call instead of looping over tiles.
	 */
	private Image bufferImage;
	private Image word4Image;
	private Image word1Image;
	private Image word3Image;
	private Image word2Image;
	private Image numberImage;
	private Image womanImage;
	private Image railingImage;
	private Image boomImage;
	private Image lostImage;
	private Image missionImage;
	private Image number2Image;
	 private Image titleLogoImage;
	   private Image companyLogoImage;
	  
	 /**
	  * Created in the constructor with this view. paint, drawBackBuffer and every input and
	  * lifecycle method read it.
	  */
	 public GameLoop game;
	 private arkMidlet midlet;
    private Image helpImage ;
    private Image winImage;
    /**
     * Each entry is one screen line. The text screens show five consecutive entries starting at
     * textPage, so a list of n lines has pages 0 to n-5, which is 0 to 11 for these 16 lines.
     */
    public static final String[] storyText={"In 22 century ","robots begins ","to be used in ","the market. In ","the place named ","as Metal Square, ","if a robot ","passes all the ","tests, it will ","get the ","qualification ","which is provided ","by Technical and ","Supervision office.","It is not just ","a piece of cake."};
    /**
     * These 23 lines give pages 0 to 18. Both the menu help screen and the in-game instructions
     * screen read them.
     */
    public static final String[] instructionsText={"Aim: ","Push barriers ","away, let the ","guy reach the ","orange diamonds ","on the map. ","Press key 5 to ","change character ","if you have a ","partner, but you ","two need to reach ","the orange ","diamonds together.","Operation: ","Upper-arrow key ","or key 2—— go ","upperwards","Left key or key ","4—— go leftwards","Right key or key ","6——go rightwards","Down key or key ","8——go downwards"};
    /**
     * These 34 lines give pages 0 to 29.
     */
    public static final String[] aboutText={"Acmeplay is a ","professional ","company which ","deals in mobile ","games and other ","mobile products, ","you can find the ","best and cheapest ","games here which ","can make your ","game experience ","much more wonderful, ","each game is ","selected carefully ","by our professional ","staffs in order ","to make you ","satisfied. If you ","have any questions ","or suggestions, ","please login our ","website ","www.acmeplay.example ","to find the answers ","or email us at ","support@acmeplay",".example, we will be ","always there and ","waiting for you!","Produced by：","Bluepeak Software ","Group ","Of Springfield","www.bluepeak.example"};
   /**
    * Index of the first shown line, shared by the story, about and both instruction screens.
    * Whoever changes it or switches screens must keep it within 0 to length-5 of the list being
    * shown, or drawString reads past the array.
    */
   public static int textPage=0;

    
    /**
     * The start images load before the GameLoop is made; the game images wait for loadGameImages.
     * Full-screen mode lets drawing use the whole display instead of leaving room for a title and
     * command area.
     */
    public GameView(arkMidlet midlet) {
    	loadStartImages();
    	
        this.midlet = midlet;
        this.game = new GameLoop(this, midlet);
        setFullScreenMode(true);
        
       
    }
    
    /**
     * Each helper catches its own IOException, so a failure inside a helper does not stop the logo
     * loads below. A failure on the first logo skips the second one, which stays null.
     */
    private  void loadStartImages()
	{
		try {
			loadHelpImages();
			loadLoadingImages();
			titleLogoImage = Image.createImage("/logo.png");
			companyLogoImage = Image.createImage("/mo.png");

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    /**
     * Loads the main menu, arrow, help and page-arrow images. An IOException stops at the failing
     * file, leaves it and every later field here null, and is only printed.
     */
    private void loadHelpImages(){
        try {
			this.beginImage = Image.createImage("/begin.png");
			this.wordImage = Image.createImage("/word.png");
			this.arrowImage = Image.createImage("/arrow.png");
			
			this.helpImage = Image.createImage("/help.png");
			this.upDownArrowImage = Image.createImage("/ud.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
    }
	/**
	 * Drops both logo references so the images can be collected, then asks for a collection. paint
	 * draws a logo whenever companyLogoShown or titleLogoShown is set, so both flags must be off
	 * before this runs, or paint throws a NullPointerException.
	 */
	public final void releaseLogoImages() {
		this.titleLogoImage = null;
		this.companyLogoImage = null;
		System.gc();
	}
   

    /**
     * Loads the loading-screen tile strip, its three animated strips and the small man icon. paint
     * also uses that icon for the lives on the game bar.
     */
    private void loadLoadingImages() {
		try {
			this.brick2Image = Image.createImage("/brick2.png");
			this.loadImage1 = Image.createImage("/load1.png");
			this.loadImage2 = Image.createImage("/load2.png");
			this.loadImage3 = Image.createImage("/load3.png");
			this.manIconImage = Image.createImage("/man1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
    
    /**
     * Loads every image the board, intro, lost, menu, tally and win sections use, and creates the
     * off-screen floor buffer.
     */
    public final void loadGameImages(){
        try {
			this.brickImage = Image.createImage("/brick.png");
			this.boxImage = Image.createImage("/box.png");
			this.manImage = Image.createImage("/man.png");
			this.womanImage = Image.createImage("/woman.png");
			this.backgroundImage = Image.createImage("/bg2.png");
			this.menuImage = Image.createImage("/menu.png");
			this.menuBackgroundImage = Image.createImage("/menubg.png");
			this.word4Image = Image.createImage("/word4.png");
			this.word1Image = Image.createImage("/word1.png");
			this.word3Image = Image.createImage("/word3.png");
			this.word2Image = Image.createImage("/word2.png");
			this.numberImage = Image.createImage("/num.png");
			this.railingImage = Image.createImage("/railing.png");
			this.boomImage = Image.createImage("/boom.png");
			this.lostImage = Image.createImage("/lost.png");
			this.missionImage = Image.createImage("/mission.png");
			this.number2Image = Image.createImage("/num2.png");
		    this.winImage = Image.createImage("/win.png");
			// createImage with a size makes a mutable image. That is the only kind getGraphics
			// accepts, and drawBackBuffer relies on it.
			this.bufferImage = Image.createImage(128, 128);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Placed after the catch, so isLoading turns false even when a load failed and left later
		// images null.
		isLoading = false;
		
    }
    
    /**
     * In the shown MIDlet this is called only on the first start; later starts call onResume
     * instead.
     */
    public final void onStart() {
        game.start();
    
    }

   public final void onPause() {
        game.pause();
    }

    public final void onResume() {
        game.resume();
    }

    /**
     * Presses go to processKey and releases go to moveSelection; GameLoop decides what each key
     * code does.
     */
    public final void keyPressed(int keyCode) {
    	
        game.processKey(keyCode);
    }

    public final void keyReleased(int keyCode) {
    	
        game.moveSelection(keyCode);
    }
    


    // renders the mission's floor tiles into the off-screen buffer (isometric layout)
    public final void drawBackBuffer(){
        Graphics g;
        // A new Graphics object is obtained on each call, so the clip left by the tile loop does
        // not carry into the next call.
        g = this.bufferImage.getGraphics();
        // The fill wipes the previous floor. backgroundImage then covers the buffer from y=66
        // down.
        g.setColor(94, 180, 198);
        g.fillRect(0, 0, 128, 128);
        g.drawImage(backgroundImage, 0, 66, 20);
        // Isometric placement puts tile (i,j) at x = 56 - 8i + 8j and y = -15 + 8i + 8j. For tile
        // (1,2) that gives x = 56 - 8 + 16 = 64 and y = -15 + 8 + 16 = 9. Rows and columns are
        // drawn in ascending order, so tiles with a larger i+j are painted later and overlap the
        // ones behind them.
        for(int i = 0, rowOffset = 0; i<game.tileMap.length; i++, rowOffset += 8){
            for(int j = 0, columnOffset = 0; j<game.tileMap[i].length; j++, columnOffset += 8){
                // NO_FLOOR cells are skipped, so the fill and background show through the gap.
                if(game.tileMap[i][j] != GameLoop.NO_FLOOR){
                    g.setClip((56 - rowOffset + columnOffset), (-15 + rowOffset + columnOffset), 16, 16);
                    // The brick strip holds 16-pixel-wide frames side by side; shifting left by
                    // value*16 under the 16x16 clip shows frame number value. NO_FLOOR is skipped
                    // above, so it must stay unused as a frame index.
                    g.drawImage(brickImage, 56 - rowOffset + columnOffset - (game.tileMap[i][j]) * 16, -15 + rowOffset + columnOffset, 20);
                }
            }
        }
    }
    
    
  
	
    
    /**
     * Sections are separate if-blocks, not else-branches, so several can draw in one frame, with
     * later ones on top. The clip is never reset between sections, so a section that sets none
     * draws under the clip left by the one before it.
     */
    public final void paint(Graphics g) {
        int i, j, rowOffset, columnOffset;
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 120, 160);
         if(game.companyLogoShown){
       	   // Logos are centred in a 128x116 area: an image 64 wide and 40 tall lands at (32, 38).
       	   g.drawImage(companyLogoImage, (128 - companyLogoImage.getWidth())/2, (116 - companyLogoImage.getHeight())/2, 20);
      	   }     
        if(game.titleLogoShown){
      	  g.drawImage(titleLogoImage, (128 - titleLogoImage.getWidth())/2, (116 - titleLogoImage.getHeight())/2, 20);
        }
        // The main menu and the story, about and help pages sit inside this flag, so those pages
        // draw only when menuScreensShown is also set.
        if(game.menuScreensShown){
           
            if(game.mainMenuShown){
               
                // The 128x128 clip lets the menu background draw whole before the arrow and word
                // slices narrow the clip.
                g.setClip(0, 0, 128, 128);
                g.drawImage(beginImage, 0, 0, 20);
                g.setClip(26, 105, 16, 13);
                // Every image here is drawn offset under a small clip, so each value selects a
                // slice of the sheet. leftArrowOffset, rightArrowOffset and menuItemOffset are
                // pixel offsets, not indices.
                g.drawImage(arrowImage, 26 - (game.leftArrowOffset), 105, 20);
                g.setClip(86, 105, 16, 13);
                g.drawImage(arrowImage, 86 - (game.rightArrowOffset), 105, 20);
                g.setClip(47, 83, 34, 35);
                // The word sheet shows through a 34-pixel-wide clip, so a menuItemOffset of 34
                // shows image columns 34 to 67.
                g.drawImage(wordImage, 47 - (game.menuItemOffset), 83, 20);  
               
            }
            
          // helpChosen is tested first, then aboutChosen, then storyChosen, so the first flag set
          // picks the list. The page image and strings are drawn under whatever clip is current.
          if(game.textShown){
        	 g.drawImage(helpImage, 0, 0, 20);
        	 // White text on the help background; the five lines sit at y = 10, 27, 44, 61 and 78,
        	 // 17 pixels apart.
        	 g.setColor(0xFFFFFF);
        	 if(game.helpChosen){
        		  for (i=0; i< 5; i++)
        		  { 
        			  g.drawString(instructionsText[i + textPage], 5, 10 + 17* i, 20);	  
        		  }

        		  
        		  // On the first page only columns 0 to 11 of upDownArrowImage show at x=64. On
        		  // the last page the image is shifted 12 left, so its columns 12 to 23 show
        		  // there. On pages in between, a 24-wide clip at x=58 shows columns 0 to 23.
        		  if(textPage==0)
         		 {
         		 g.setClip(64, 110, 12, 7);
        	     g.drawImage(upDownArrowImage, 64, 110, 20);
         		 }	
         		   else 
         			  if(textPage==instructionsText.length- 5)
         		 {
         		 g.setClip(64, 110, 12, 7);
        	     g.drawImage(upDownArrowImage,52,110, 20);
         		 }
         		 else
         		 {
        		 g.setClip(58, 110, 24, 7);
        	     g.drawImage(upDownArrowImage, 58, 110, 20);
         		 } 		  
        	 }
        	 else	
        	 if (game.aboutChosen){
        		  for (i=0; i< 5; i++)
        		  { 
        			  g.drawString(aboutText[i + textPage], 5, 10 + 17* i, 20);	  
        		  }

        		  
        		  // The same paging as the instructions above, over the 34 about lines, so the
        		  // last page is textPage 29.
        		  if(textPage==0)
         		 {
         		 g.setClip(64, 110, 12, 7);
        	     g.drawImage(upDownArrowImage, 64, 110, 20);
         		 }	
         		   else 
         			  if(textPage==aboutText.length- 5)
         		 {
         		 g.setClip(64, 110, 12, 7);
        	     g.drawImage(upDownArrowImage,52,110, 20);
         		 }
         		 else
         		 {
        		 g.setClip(58, 110, 24, 7);
        	     g.drawImage(upDownArrowImage, 58, 110, 20);
         		 } 		  
        	 }
        	 else if (game.storyChosen){
        		 
        		  for (i=0; i< 5; i++)
        		  { 
        			  g.drawString(storyText[i + textPage], 5, 10 + 17* i, 20);	  
        		  }       		    		  
        		  // The same paging over the 16 story lines, so the last page is textPage 11.
        		  if(textPage==0)
         		 {
         		 g.setClip(64, 110, 12, 7);
        	     g.drawImage(upDownArrowImage, 64, 110, 20);
         		 }	
         		   else 
         			  if(textPage==storyText.length- 5)
         		 {
         		 g.setClip(64, 110, 12, 7);
        	     g.drawImage(upDownArrowImage,52,110, 20);
         		 }
         		 else
         		 {
        		 g.setClip(58, 110, 24, 7);
        	     g.drawImage(upDownArrowImage, 58, 110, 20);
         		 } 		  
        	 }
        }
        }
          // Fills the top 128x128 with the floor colour, then draws every loadingTiles entry, zero
          // included, as a 17x32 frame of brick2Image. Each unit of an entry's value shifts the
          // strip 17 pixels.
          if(game.loadingShown){
        	        g.setColor(94,180,198);
	                g.fillRect(0,0,128,128);
	                // The same isometric step as drawBackBuffer, but the offsets start at -3, so
	                // tile (0,0) lands at x = 56 + 3 - 3 = 56, y = -6.
	                for(i=0,rowOffset=-3;i<game.loadingTiles.length;i++,rowOffset+=8){
	                    for(j=0,columnOffset=-3;j<game.loadingTiles[i].length;j++,columnOffset+=8){
	                       
	                      
	                            g.setClip((56-rowOffset+columnOffset),(rowOffset+columnOffset),17,32);
	                            g.drawImage(brick2Image,56-rowOffset+columnOffset-(game.loadingTiles[i][j])*17,rowOffset+columnOffset,20);
	                        
	                    }
	                }
	                
	                // The icon is clipped to its 10x14 size at walkerX, walkerY and drawn after
	                // the tiles, so it sits on top of them wherever GameLoop moves it.
	                g.setClip(game.walkerX,game.walkerY,10,14);
	                g.drawImage(manIconImage, game.walkerX, game.walkerY,20);
	            
	                // The top and middle strips move vertically inside fixed clips, and the bar at
	                // y=65 moves horizontally: a progressBarOffset of 10 shows loadImage2 from its
	                // column 10.
	                if(game.loadingStripsShown){
	                    
	                    g.setClip(43,40,41,7);
	                    // The loading strips scroll their images inside fixed clips, so
	                    // topStripOffset, middleStripOffset and progressBarOffset act as animation
	                    // offsets.
	                    g.drawImage(loadImage1,43,40-game.topStripOffset,20);
	                    
	                   
	                    g.setClip(2,60,124,14);
	                    g.drawImage(loadImage3,2,60-game.middleStripOffset,20);
	                    
	                 
	                    g.setClip(15,65,98,5);
	                    g.drawImage(loadImage2,15-game.progressBarOffset,65,20);
	                }    
             }
      
             
            if(game.boardShown){
                
                // The buffer is copied 8 pixels higher than it was rendered, so tile (0,0), at
                // y=-15 in the buffer, appears at y=-23 on screen.
                g.drawImage(bufferImage,0,-8,20);
                // negative entries are the two characters, others index into the boxes
                for(i=0;i < game.order.length;i++){
                    // order fixes the draw sequence, so entries later in it appear in front of
                    // earlier ones. A negative value other than -1 or -2 draws nothing.
                    if(game.order[i] < 0){
                        if(game.order[i] == -1){
                            
                            // Character frames are 12 pixels wide. frameOffset is a pixel shift,
                            // and the clip height comes from the sprite's own height field.
                            g.setClip(game.sprites[0].posX,game.sprites[0].posY,12,game.sprites[0].height);
                            g.drawImage(manImage,game.sprites[0].posX-game.sprites[0].frameOffset,game.sprites[0].posY,20);
                           
                        }
                        if(game.order[i] == -2){
    
                            g.setClip(game.sprites[1].posX,game.sprites[1].posY,12,game.sprites[1].height);
                            g.drawImage(womanImage,game.sprites[1].posX-game.sprites[1].frameOffset,game.sprites[1].posY,20);
    
                        }
                    }
                    else {
                        // Boxes that are not visible keep their place in order but are skipped.
                        if(game.boxes[game.order[i]].visible)
                        {
                            // Types 1 and 3 use 15x28 frames of boxImage; every other type uses
                            // 25x34 frames of railingImage. Frame 2 of a box shifts its sheet 30
                            // pixels left.
                            if(game.boxes[game.order[i]].type == 1 || game.boxes[game.order[i]].type == 3){
                                
                               
                                g.setClip(game.boxes[game.order[i]].x,game.boxes[game.order[i]].y,15,28);
                                g.drawImage(boxImage,game.boxes[game.order[i]].x-15*(game.boxes[game.order[i]].frame),game.boxes[game.order[i]].y,20);  
                               
                            }
                            else {
                               
                                g.setClip(game.boxes[game.order[i]].x,game.boxes[game.order[i]].y,25,34);
                                g.drawImage(railingImage,game.boxes[game.order[i]].x-25*(game.boxes[game.order[i]].frame),game.boxes[game.order[i]].y,20);
                            }
                        }
                    }
                }
                
             if(game.boomShown){
                   
                    // Drawn after every board object, so the explosion covers them. boomOffset
                    // shifts the sheet under a 50x35 clip.
                    g.setClip(game.boomX,game.boomY,50,35);
                    g.drawImage(boomImage,game.boomX-game.boomOffset,game.boomY,20);
                    
                }
                
            }
            
             
              if(game.introShown){    
               
                    // introPanelY moves the panel and both digit slots together, so changing it
                    // slides the whole mission card.
                    g.setClip(15,game.introPanelY,97,95);
                    g.drawImage(missionImage,15,game.introPanelY,20);
                  
                    // Two-digit mission number using 9-pixel digit frames. For values below 10 the
                    // first digit draws frame 0, so 7 shows as "07". For 23, tens=2 and units=3.
                    if(game.mission < 10){
        
                        g.setClip(56,game.introPanelY+67,9,12);
                        g.drawImage(number2Image,56,game.introPanelY+67,20);
                        
                        g.setClip(66,game.introPanelY+67,9,12);
                        g.drawImage(number2Image,66-9*(game.mission),game.introPanelY+67,20);
                    }
                    else{
                        int tens = game.mission/10;
                        int units = game.mission%10;
                        
                        g.setClip(56,game.introPanelY+67,9,12);
                        g.drawImage(number2Image,56-9*tens,game.introPanelY+67,20);
                    
                        g.setClip(66,game.introPanelY+67,9,12);
                        g.drawImage(number2Image,66-9*units,game.introPanelY+67,20);
                    }
                }   
              
               if(game.lostShown){

	                g.setClip(13,36,102,55);
	                g.drawImage(lostImage,13,36,20);
                
                }
               // The bar shows the top-left 48x16 of menuImage at y=100, then the lives and the
               // time.
               if(game.barShown){                
                    g.setClip(0,100,48,16);
                    g.drawImage(menuImage,0,100,20);
    
                    // Lives fill from the right: 3 shows icons at x=94, 106 and 118, 2 drops the
                    // leftmost, and 1 keeps only x=118. Any other value, 0 included, draws no
                    // icon.
                    if(game.livesLeft == 3){
    
                        g.setClip(94,102,10,14);
                        g.drawImage(manIconImage,94,102,20);
    
                        g.setClip(106,102,10,14);
                        g.drawImage(manIconImage,106,102,20);
    
                        g.setClip(118,102,10,14);
                        g.drawImage(manIconImage,118,102,20);
                    }
                    if(game.livesLeft == 2){
    
                        g.setClip(106,102,10,14);
                        g.drawImage(manIconImage,106,102,20);
    
                        g.setClip(118,102,10,14);
                        g.drawImage(manIconImage,118,102,20);
                    }
                    if(game.livesLeft == 1){
    
                        g.setClip(118,102,10,14);
                        g.drawImage(manIconImage,118,102,20);
                    }
                                   
                    // Time uses 4-pixel digit frames of numberImage, with units at x=41 and tens
                    // at x=36. Below 10 the tens slot is drawn unshifted and shows frame 0, so 7
                    // reads as 07. Otherwise getTimeTens picks the tens frame.
                    if (game.timeLeft < 10)
                    {
                        g.setClip(41,106,4,10);
                        g.drawImage(numberImage,41-(4*(game.getTimeUnits())),106,20);
        
                        g.setClip(36,106,4,10);
                        g.drawImage(numberImage,36,106,20);
                    }
                    else
                    {

                        g.setClip(41,106,4,10);
                        g.drawImage(numberImage,41-(4*(game.getTimeUnits())),106,20);
        
                        g.setClip(36,106,4,10);
                        g.drawImage(numberImage,36-(4*(game.getTimeTens())),106,20);
                    }    
                  
                }
               
               // Each label is a fixed slice of a stacked word sheet, picked by a y shift.
               // word1Image slices are 9 pixels tall, so the slice at x=78 shifted by 63 shows
               // rows 63 to 71. Each group follows its own gameMenu Y field, so the groups can
               // move separately.
               if(game.gameMenuShown){                   
	                g.setClip(0,game.gameMenuY,128,128);
	                g.drawImage(menuBackgroundImage,0,game.gameMenuY, 20);                 
	                g.setClip(20,game.gameMenuTitleY,35,19);
	                g.drawImage(word4Image,20,game.gameMenuTitleY - 19, 20);
	                g.setClip(78,game.gameMenuWordsY,50,9);
	                g.drawImage(word1Image,78,game.gameMenuWordsY-63, 20);
	                g.setClip(20,game.gameMenuWordsY + 35,50,9);
	                g.drawImage(word1Image,20,game.gameMenuWordsY + 35, 20);
	                g.setClip(82,game.gameMenuWordsY + 35,50,9);
	                g.drawImage(word1Image,82,game.gameMenuWordsY + 35 - 9, 20);
	                g.setClip(22,game.gameMenuWordsY + 63,50,9);
	                g.drawImage(word1Image,22,game.gameMenuWordsY + 63 - 18, 20);
	               
  	                g.setClip(85,game.gameMenuWordsY + 63,50,9);
	                g.drawImage(word1Image,85,game.gameMenuWordsY + 63 - 27, 20);
	                g.setClip(25,game.gameMenuWordsY + 89,50,9);
	                g.drawImage(word1Image,25,game.gameMenuWordsY + 89 - 72, 20);
	                g.setClip(22,game.gameMenuLabelsY - 8,32,18);
	                g.drawImage(word3Image,22,game.gameMenuLabelsY - 8 - 36, 20);
	                g.setClip(80,game.gameMenuLabelsY - 8,32,18);
	                // The slice of word3Image at this position comes from soundLabelOffset rather
	                // than a fixed offset.
	                g.drawImage(word3Image,80,game.gameMenuLabelsY - 8 - game.soundLabelOffset, 20);
					
	                g.setClip(22,game.gameMenuLabelsY - 15 + 35,32,18);
	                g.drawImage(word3Image,22,game.gameMenuLabelsY - 15 + 35 - 72, 20);
	                g.setClip(80,game.gameMenuLabelsY - 15 + 35,32,18);
	                g.drawImage(word3Image,80,game.gameMenuLabelsY - 15 + 35 - 90, 20);
	                g.setClip(22,game.gameMenuLabelsY - 22 + 70,32,18);
	                g.drawImage(word3Image,22,game.gameMenuLabelsY - 22 + 70 - 126, 20);
					
	                // Markers use 12x13 clips on word2Image, shifted on both axes. The x shift
	                // picks a column: the slot clipped at x=66 but drawn at 42 shows columns 24 to
	                // 35. Each of the five marker fields picks a row by its y shift.
	                g.setClip(8,game.gameMenuMarkersY - 8,12,13);
	                g.drawImage(word2Image,8,game.gameMenuMarkersY - 8 - game.resumeMarker, 20);
	                g.setClip(66,game.gameMenuMarkersY - 8,12,13);
	                g.drawImage(word2Image,42,game.gameMenuMarkersY - 8 - game.restartMarker, 20);
	                g.setClip(8,game.gameMenuMarkersY + 35-15,12,13);
	                g.drawImage(word2Image,-4,game.gameMenuMarkersY + 35 - 15 - game.soundMarker, 20);
	                g.setClip(66,game.gameMenuMarkersY + 35 - 15,12,13);
	                g.drawImage(word2Image,30,game.gameMenuMarkersY + 35 - 15 - game.instructionsMarker, 20);
	                g.setClip(8,game.gameMenuMarkersY + 70 - 22,12,13);
	                g.drawImage(word2Image,-64,game.gameMenuMarkersY + 70 - 22 - game.mainMenuMarker, 20);
	                
	            }	
              
                // Built like the game menu: a background, fixed word slices, then a dark green box
                // at x=75 that holds the four score digits at x=80, 87, 94 and 101.
                if(game.tallyShown){
    	            g.setClip(0,game.tallyY, 128, 128);
    	            g.drawImage(menuBackgroundImage,0,game.tallyY, 20);
    	            g.setClip(40,game.tallyTitleY,35,19);
    	            g.drawImage(word4Image,40,game.tallyTitleY, 20);
    	            g.setClip(95,game.tallyWordY,50,9);
    	            g.drawImage(word1Image,95,game.tallyWordY - 54, 20);
    	            g.setClip(15,game.tallyCellsY,12,13);
    	            g.drawImage(word2Image,-33,game.tallyCellsY, 20);                 
	                g.setClip(32,game.tallyLabelsY ,32,18);
	                g.drawImage(word3Image,32,game.tallyLabelsY , 20);               
	                g.setClip(32,game.tallyLabelsY+20,50,9);
	                g.drawImage(word1Image,32,game.tallyLabelsY +20- 45, 20);
	                g.setColor(17, 87, 0);
	                g.setClip(75,game.tallyLabelsY+5,33,16);
	                // The clip is set to the box's own rectangle, so the fill is not cut by an
	                // earlier clip.
	                g.fillRect(75,game.tallyLabelsY+5,33,16);   	                	                            	                         
	                g.setClip(15,game.tallyCellsY + 30,12,13);
	                g.drawImage(word2Image,-45,game.tallyCellsY + 30, 20);                  
	                g.setClip(32,game.tallyLabelsY + 35,32,18);
	                g.drawImage(word3Image,32,game.tallyLabelsY + 35 - 18, 20);                
	                g.setClip(70,game.tallyLabelsY +40,50,9);
	                g.drawImage(word1Image,70,game.tallyLabelsY +40- 36, 20);
                   
                    // four-digit counter; each matching range redraws all digits
                    if (game.score < 10) {
                    
        	            g.setClip(80,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,80,game.tallyLabelsY +10, 20);                
        	            g.setClip(87,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,87,game.tallyLabelsY +10, 20);                 
        	            g.setClip(94,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,94,game.tallyLabelsY +10, 20);                
        	            g.setClip(101,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,101- 4*(game.getScoreUnits()),game.tallyLabelsY +10, 20);                 
                        	
                    }
                    if (game.score < 100) {
                       
        	            g.setClip(80,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,80,game.tallyLabelsY +10, 20);                
        	            g.setClip(87,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,87,game.tallyLabelsY +10, 20);                   
        	            g.setClip(94,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,94- 4*(game.score/10),game.tallyLabelsY +10, 20);                   
        	            g.setClip(101,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,101- 4*(game.getScoreUnits()),game.tallyLabelsY +10,20);                 
                        
                    }
                    if (game.score < 1000) {
                       
        	            g.setClip(80,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,80,game.tallyLabelsY +10, 20);                  
        	            g.setClip(87,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,87- 4*(game.score/100),game.tallyLabelsY +10, 20);                  
        	            g.setClip(94,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,94-4*((game.score/10)%10),game.tallyLabelsY +10, 20);                  
        	            g.setClip(101,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,101- 4*(game.getScoreUnits()),game.tallyLabelsY +10,20);               
                        
                    }
                    // Every block whose limit is above score runs. This last one writes all four
                    // digits for any score below 10000: 347 gives 0, 3, 4 and the frame from
                    // getScoreUnits. A score of 10000 or more fails every test, and no digits are
                    // drawn.
                    if (game.score < 10000) {
                       
        	            g.setClip(80,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,80- 4*(game.score/1000),game.tallyLabelsY +10, 20);                  
        	            g.setClip(87,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,87- 4*((game.score/100)%10),game.tallyLabelsY +10, 20);                  
        	            g.setClip(94,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,94-4*((game.score/10)%10),game.tallyLabelsY +10, 20);                   
        	            g.setClip(101,game.tallyLabelsY +10,4,7);
        	            g.drawImage(numberImage,101- 4*(game.getScoreUnits()),game.tallyLabelsY +10,20);              
                        
                    }
                    // x and y are the cell position; c counts the cells placed in the current row.
                    int x,y,c;
                    // Draws 99 cells of 4x4 pixels on a 6-pixel pitch, 20 per row, so the rows are
                    // 20,20,20,20,19. secondCells must hold at least 99 entries.
                    for(x=5,y=50,c=0, i = 0;i< 99;i++,x+=6,c++){
                        // On the 21st cell c reaches 20, so x returns to 5 and y grows by 6: cell
                        // 20 sits at (5, 56) before tallyCellsY is added.
                        if(c == 20){
                            x=5;
                            c=0;
                            y+=6;
                        }
                        // A value of 1 draws a dark green cell; any other value draws the pale
                        // one, so each of the 99 positions is painted every frame.
                        if(game.secondCells[i] == 1){
                            g.setColor(29,156,0);
                            g.setClip(x,game.tallyCellsY + y,4,4);
                            g.fillRect(x,game.tallyCellsY + y,4,4);
                            
                        }
                        else{
                        	
                            g.setColor(212,248,204);
                            g.setClip(x,game.tallyCellsY + y,4,4);
                            g.fillRect(x,game.tallyCellsY + y,4,4);
                        }
                    }	
                       
                }
               
               // The win image fills the whole 128x128 area, over any section drawn before it.
               if(game.winShown){
        	                g.setClip(0,0,128,128);
	                 	    g.drawImage(winImage,0,0, 20);         
	           }
               // In-game instructions use the same five-line paging as the menu help, with the
               // last page at textPage 18. The 128x128 clip is set first so helpImage draws whole.
               if(game.instructionsShown){
            	 
	                g.setClip(0,0,128,128);
	                g.drawImage(helpImage,0,0, 20);
	                g.setColor(0xFFFFFF);	        	
	        	  for (i=0; i< 5; i++)
	        		  { 
	        			  g.drawString(instructionsText[i + textPage], 5, 10 + 17* i, 20);	  
	        		  }
	        		 if(textPage == 0)
	        		 {
	        		 g.setClip(64, 110, 12, 7);
	        	     g.drawImage(upDownArrowImage, 64, 110, 20);
	        		 }	
	        		   else 
	        			  if(textPage == instructionsText.length- 5)
	        		 {
	        		 g.setClip(64, 110, 12, 7);
	        	     g.drawImage(upDownArrowImage,52,110, 20);
	        		 }
	        		 else
	        		 {
	       		 g.setClip(58, 110, 24, 7);
	       	     g.drawImage(upDownArrowImage, 58, 110, 20);
	        		 } 	        	     
	                }
              
    }

   
	           
				           
                     
}
