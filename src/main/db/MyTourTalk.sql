-- MyTourTalk.sqlite, database version 1 (DatabaseHelper copies it from assets and then runs
-- assets/database_scripts/updateScript.sql to reach version 2).
-- Build: rm -f src/main/assets/MyTourTalk.sqlite && sqlite3 src/main/assets/MyTourTalk.sqlite < src/main/db/MyTourTalk.sql
--
-- Tables and columns are exactly those the data classes read or write.
-- Conventions the code relies on:
--   * A tour's first section (lowest Z_PK of the tour) is its free introduction: ZPRICE 0,
--     ZPURCHASED 1, one track with ZTRACKNUMBER 0 (track number 0 always plays).
--   * ZTOURSECTION.ZPURCHASED must never be NULL (read with getString(..).equals("1")).
--   * ZTOURTRACK.ZTRACKNUMBER must never be NULL (parsed with new BigDecimal).
--   * ZTOURTRACK.Z_PK runs 1..N without gaps (the audio download walks track ids 1, 2, ...).
--   * ZFILENAME of a track has no extension and no spaces (the code appends .mp3 / .mp3E).
--   * Image names are looked up as drawables after dropping .jpg/.png and turning '-' into '_';
--     some lookups do not lower-case, so all names are lower-case. Tour photo names have no '-'
--     (the thumbnail lookup does not replace it); gallery images are assets/gallery/<name>.jpg.
--   * ZTOURTRACK.ZTRACKLENGTH is in seconds, ZTOURSECTION.ZAUDIODURATION in minutes,
--     ZLASTPLAYEDLOCATION is a percentage of the track, ZSTARTLOCATION a start offset in seconds.
--   * Directory ids are local: areas 1..6 (server 8..13), categories 1..8; ZDIRECTORYAREA 99
--     means "shown in every area".

BEGIN TRANSACTION;

CREATE TABLE ZTOUR (
    Z_PK INTEGER PRIMARY KEY,
    ZORDER INTEGER,
    ZNAME VARCHAR,
    ZPRODUCTID VARCHAR,
    ZPRICE DECIMAL,
    ZPURCHASED INTEGER,
    ZTOURTIME VARCHAR,
    ZHIGHLIGHTS VARCHAR,
    ZBRIEFDESCRIPTION VARCHAR,
    ZFULLDESCRIPTION VARCHAR,
    ZPHOTOCARD VARCHAR,
    ZPHOTOBACKGROUND VARCHAR,
    ZPHOTOMONTAGE VARCHAR,
    ZDEFAULTRADIUS INTEGER,
    ZLATITUDE FLOAT,
    ZLONGITUDE FLOAT
);

CREATE TABLE ZTOURSECTION (
    Z_PK INTEGER PRIMARY KEY,
    ZTOUR INTEGER REFERENCES ZTOUR (Z_PK),
    ZORDER INTEGER,
    ZTITLE VARCHAR,
    ZPRODUCTID VARCHAR,
    ZPRICE FLOAT,
    ZPURCHASED INTEGER NOT NULL DEFAULT 0,
    ZTOURDURATION VARCHAR,
    ZAUDIODURATION FLOAT,
    ZLATITUDE FLOAT,
    ZLONGITUDE FLOAT
);

CREATE TABLE ZTOURTRACK (
    Z_PK INTEGER PRIMARY KEY,
    ZTOURSECTION INTEGER REFERENCES ZTOURSECTION (Z_PK),
    ZTRACKNUMBER DECIMAL NOT NULL,
    ZTRACKNAME VARCHAR,
    ZFILENAME VARCHAR,
    ZTRACKLENGTH DECIMAL,
    ZSTARTLOCATION INTEGER DEFAULT 0,
    ZLASTPLAYEDLOCATION FLOAT DEFAULT 0,
    ZLATITUDE FLOAT,
    ZLONGITUDE FLOAT
);

CREATE TABLE ZTOURPHOTO (
    Z_PK INTEGER PRIMARY KEY,
    ZTOUR INTEGER REFERENCES ZTOUR (Z_PK),
    ZORDER INTEGER,
    ZFILENAME VARCHAR,
    ZTITLE VARCHAR,
    ZDESCRIPTION VARCHAR
);

CREATE TABLE ZDIRECTORYAREA (
    Z_PK INTEGER PRIMARY KEY,
    ZAREANAME VARCHAR,
    ZBACKGROUNDIMAGE VARCHAR,
    ZLATITUDE FLOAT,
    ZLONGITUDE FLOAT
);

CREATE TABLE ZDIRECTORYCATEGORY (
    Z_PK INTEGER PRIMARY KEY,
    ZORDER INTEGER,
    ZTITLE VARCHAR,
    ZICON VARCHAR,
    ZIMAGE VARCHAR
);

CREATE TABLE ZDIRECTORYITEM (
    Z_PK INTEGER PRIMARY KEY,
    ZDIRECTORYAREA INTEGER,
    ZDIRECTORYCATEGORY INTEGER REFERENCES ZDIRECTORYCATEGORY (Z_PK),
    ZLISTINGSTYLE INTEGER,
    ZORDER INTEGER,
    ZDELETEFLAG INTEGER DEFAULT 0,
    ZNAME VARCHAR,
    ZTYPE VARCHAR,
    ZADDRESS VARCHAR,
    ZDESCRIPTION VARCHAR,
    ZPHONENUMBER VARCHAR,
    ZEMAIL VARCHAR,
    ZWEBSITE VARCHAR,
    ZWEBSITE2 VARCHAR,
    ZIMAGE VARCHAR,
    ZLOGOFILENAME VARCHAR,
    ZPROXIMITY FLOAT,
    ZLATITUDE FLOAT,
    ZLONGITUDE FLOAT
);

CREATE TABLE ZMORENIITEM (
    Z_PK INTEGER PRIMARY KEY,
    ZORDER INTEGER,
    ZTITLE VARCHAR,
    ZDESCRIPTION VARCHAR,
    ZLOGO VARCHAR,
    ZWEBSITE VARCHAR
);

-- ---------------------------------------------------------------------------------------------
-- Tours. ZPRICE is the whole-tour ("BUY ALL") price in pounds; the developer payload of a
-- whole-tour purchase is the tour's Z_PK.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZTOUR (Z_PK, ZORDER, ZNAME, ZPRODUCTID, ZPRICE, ZPURCHASED, ZTOURTIME, ZHIGHLIGHTS, ZBRIEFDESCRIPTION, ZFULLDESCRIPTION, ZPHOTOCARD, ZPHOTOBACKGROUND, ZPHOTOMONTAGE, ZDEFAULTRADIUS, ZLATITUDE, ZLONGITUDE) VALUES
(1, 1, 'Docks & Waterfront Tour', 'com.tellevan.mytourtalk.dwt', 3.99, 0, '1 hr 15 mins',
 'Custom House Square, the Albert Clock, the Big Fish, the Lagan Weir and the slipways where the great liners were launched.',
 'A level walk along the river from Custom House Square to the old shipyard slipways.',
 'Follow the River Lagan from the merchants'' quays of the old town to the shipyard that made the city famous. Six stops tell the story of the customs men, the clockmakers, the dockers and the riveters, with plenty of places to stop for a coffee on the way.',
 'dwt-card.jpg', 'dwt-background.jpg', 'dwt-title.jpg', 500, 54.6010, -5.9210),
(2, 2, 'Cathedral Quarter Tour', 'com.tellevan.mytourtalk.cqt', 2.99, 0, '45 mins',
 'St Anne''s Cathedral, Writers'' Square and the cobbled lanes of Commercial Court.',
 'A short stroll through the oldest streets of the city, now its liveliest.',
 'The narrow streets around St Anne''s Cathedral were once home to printers, warehouses and linen merchants. Today they are full of music, murals and pubs. This short tour visits the cathedral, the square named for the city''s writers and the lanes that come alive after dark.',
 'cqt-card.jpg', 'cqt-background.jpg', 'cqt-title.jpg', 250, 54.6025, -5.9275),
(3, 3, 'Queen''s Quarter & Botanic Tour', 'com.tellevan.mytourtalk.qbt', 4.99, 0, '2 hrs',
 'The Lanyon Building, the Palm House, the Tropical Ravine, the Ulster Museum and a riverside finish on the Lagan towpath.',
 'University buildings, Victorian glasshouses and a riverside walk in the south of the city.',
 'Start under the red-brick towers of the university, wander through the Botanic Gardens and their Victorian glasshouses, visit the museum at the garden gate and finish beside the river in Stranmillis. Seven stops, mostly on paths through the park.',
 'qbt-card.jpg', 'qbt-background.jpg', 'qbt-title.jpg', 500, 54.5840, -5.9340);

-- ---------------------------------------------------------------------------------------------
-- Sections. The first section of each tour is the free introduction. Cathedral Quarter's only
-- priced section is already purchased; the other two tours have no purchased section.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZTOURSECTION (Z_PK, ZTOUR, ZORDER, ZTITLE, ZPRODUCTID, ZPRICE, ZPURCHASED, ZTOURDURATION, ZAUDIODURATION, ZLATITUDE, ZLONGITUDE) VALUES
(1, 1, 0, 'Introduction', NULL, 0, 1, '5 mins', 0.75, 54.6010, -5.9210),
(2, 1, 1, 'Custom House to the Big Fish', 'com.tellevan.mytourtalk.dwt.section1', 1.99, 0, '30 mins', 6.5, 54.6013, -5.9228),
(3, 1, 2, 'Lagan Weir and Queen''s Quay', 'com.tellevan.mytourtalk.dwt.section2', 2.49, 0, '40 mins', 7.5, 54.6024, -5.9180),
(4, 2, 0, 'Introduction', NULL, 0, 1, '5 mins', 0.8, 54.6025, -5.9275),
(5, 2, 1, 'St Anne''s and Donegall Street', 'com.tellevan.mytourtalk.cqt.section1', 2.99, 1, '40 mins', 6.0, 54.6029, -5.9286),
(6, 3, 0, 'Introduction', NULL, 0, 1, '5 mins', 0.9, 54.5840, -5.9340),
(7, 3, 1, 'Queen''s University', 'com.tellevan.mytourtalk.qbt.section1', 1.49, 0, '30 mins', 4.0, 54.5844, -5.9342),
(8, 3, 2, 'Botanic Gardens', 'com.tellevan.mytourtalk.qbt.section2', 1.99, 0, '45 mins', 7.0, 54.5826, -5.9318),
(9, 3, 3, 'Stranmillis and the Lagan', 'com.tellevan.mytourtalk.qbt.section3', 2.49, 0, '40 mins', 4.5, 54.5780, -5.9340);

-- ---------------------------------------------------------------------------------------------
-- Tracks, numbered per tour (0 = free introduction). ZTRACKLENGTH in seconds.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZTOURTRACK (Z_PK, ZTOURSECTION, ZTRACKNUMBER, ZTRACKNAME, ZFILENAME, ZTRACKLENGTH, ZSTARTLOCATION, ZLASTPLAYEDLOCATION, ZLATITUDE, ZLONGITUDE) VALUES
(1, 1, 0, 'Welcome to the Waterfront', 'dwt_00_welcome', 45, 0, 0, 54.6010, -5.9210),
(2, 2, 1, 'Custom House Square', 'dwt_01_custom_house', 130, 0, 0, 54.6013, -5.9228),
(3, 2, 2, 'The Albert Memorial Clock', 'dwt_02_albert_clock', 120, 0, 0, 54.6006, -5.9222),
(4, 2, 3, 'The Big Fish', 'dwt_03_big_fish', 140, 0, 0, 54.6019, -5.9199),
(5, 3, 4, 'The Lagan Weir', 'dwt_04_lagan_weir', 150, 0, 0, 54.6024, -5.9180),
(6, 3, 5, 'Queen''s Bridge and the Quays', 'dwt_05_queens_bridge', 135, 0, 0, 54.5993, -5.9186),
(7, 3, 6, 'The Shipyard Slipways', 'dwt_06_slipways', 165, 0, 0, 54.6066, -5.9098),
(8, 4, 0, 'Welcome to the Cathedral Quarter', 'cqt_00_welcome', 48, 0, 0, 54.6025, -5.9275),
(9, 5, 1, 'St Anne''s Cathedral', 'cqt_01_st_annes', 125, 0, 0, 54.6029, -5.9286),
(10, 5, 2, 'Writers'' Square', 'cqt_02_writers_square', 110, 0, 0, 54.6024, -5.9282),
(11, 5, 3, 'Commercial Court', 'cqt_03_commercial_court', 125, 0, 0, 54.6011, -5.9268),
(12, 6, 0, 'Welcome to Queen''s Quarter', 'qbt_00_welcome', 54, 0, 0, 54.5840, -5.9340),
(13, 7, 1, 'The Lanyon Building', 'qbt_01_lanyon_building', 120, 0, 0, 54.5844, -5.9342),
(14, 7, 2, 'The Quad and the Great Hall', 'qbt_02_great_hall', 120, 0, 0, 54.5838, -5.9355),
(15, 8, 3, 'The Palm House', 'qbt_03_palm_house', 140, 0, 0, 54.5826, -5.9318),
(16, 8, 4, 'The Tropical Ravine', 'qbt_04_tropical_ravine', 135, 0, 0, 54.5818, -5.9307),
(17, 8, 5, 'The Ulster Museum', 'qbt_05_ulster_museum', 145, 0, 0, 54.5823, -5.9350),
(18, 9, 6, 'Stranmillis Village', 'qbt_06_stranmillis', 130, 0, 0, 54.5780, -5.9340),
(19, 9, 7, 'The Lagan Towpath', 'qbt_07_lagan_towpath', 140, 0, 0, 54.5760, -5.9290);

-- ---------------------------------------------------------------------------------------------
-- Photos: drawable <name>_thumb for the details grid (first six), asset gallery/<name>.jpg for
-- the viewer; ZDESCRIPTION is the caption.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZTOURPHOTO (Z_PK, ZTOUR, ZORDER, ZFILENAME, ZTITLE, ZDESCRIPTION) VALUES
(1, 1, 1, 'dwt_custom_house.jpg', 'Custom House', 'The Custom House, where the city''s trade was taxed, faces the river across its square.'),
(2, 1, 2, 'dwt_albert_clock.jpg', 'Albert Memorial Clock', 'The Albert Memorial Clock leans a little, built as it is on timber piles in soft ground.'),
(3, 1, 3, 'dwt_big_fish.jpg', 'The Big Fish', 'The Big Fish sculpture is covered in ceramic tiles printed with the city''s history.'),
(4, 1, 4, 'dwt_lagan_weir.jpg', 'Lagan Weir', 'The Lagan Weir holds the river level so that the mudflats stay covered at low tide.'),
(5, 2, 1, 'cqt_st_annes.jpg', 'St Anne''s Cathedral', 'St Anne''s Cathedral and its steel spire, added to the roof in the last twenty years.'),
(6, 2, 2, 'cqt_writers_square.jpg', 'Writers'' Square', 'Writers'' Square, laid out with quotations set into the paving.'),
(7, 2, 3, 'cqt_commercial_court.jpg', 'Commercial Court', 'Commercial Court, a cobbled lane of pubs hung with umbrellas and lanterns.'),
(8, 3, 1, 'qbt_lanyon_building.jpg', 'The Lanyon Building', 'The Lanyon Building, the red-brick front of the university.'),
(9, 3, 2, 'qbt_palm_house.jpg', 'The Palm House', 'The Palm House, one of the earliest curved glass and iron glasshouses.'),
(10, 3, 3, 'qbt_tropical_ravine.jpg', 'The Tropical Ravine', 'The Tropical Ravine, a sunken jungle seen from a balcony.'),
(11, 3, 4, 'qbt_ulster_museum.jpg', 'The Ulster Museum', 'The Ulster Museum at the gate of the Botanic Gardens.'),
(12, 3, 5, 'qbt_stranmillis.jpg', 'Stranmillis', 'Stranmillis village, with cafes on the way down to the river.'),
(13, 3, 6, 'qbt_lagan_towpath.jpg', 'Lagan Towpath', 'The Lagan towpath, the old path of the barge horses.'),
(14, 3, 7, 'qbt_botanic_gardens.jpg', 'Botanic Gardens', 'Summer bedding in the Botanic Gardens.');

-- ---------------------------------------------------------------------------------------------
-- Directory areas (local ids 1..6), listed by ZAREANAME.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZDIRECTORYAREA (Z_PK, ZAREANAME, ZBACKGROUNDIMAGE, ZLATITUDE, ZLONGITUDE) VALUES
(1, 'City Centre', 'area-city-centre.jpg', 54.5973, -5.9301),
(2, 'Titanic Quarter', 'area-titanic-quarter.jpg', 54.6080, -5.9100),
(3, 'Queen''s Quarter', 'area-queens-quarter.jpg', 54.5843, -5.9346),
(4, 'Cathedral Quarter', 'area-cathedral-quarter.jpg', 54.6020, -5.9270),
(5, 'Lisburn', 'area-lisburn.jpg', 54.5162, -6.0580),
(6, 'Holywood', 'area-holywood.jpg', 54.6380, -5.8420);

-- ---------------------------------------------------------------------------------------------
-- Directory categories (local ids 1..8 = the directory screen's eight buttons). ZICON is the
-- map marker and list icon, ZIMAGE the category background.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZDIRECTORYCATEGORY (Z_PK, ZORDER, ZTITLE, ZICON, ZIMAGE) VALUES
(1, 1, 'Shops & Services', 'map-icon-services.png', 'directory-bg-services.jpg'),
(2, 2, 'Restaurants & Cafes', 'map-icon-food.png', 'directory-bg-food.jpg'),
(3, 3, 'Hotels & Guest Houses', 'map-icon-hotel.png', 'directory-bg-hotels.jpg'),
(4, 4, 'Bars & Pubs', 'map-icon-bar.png', 'directory-bg-bars.jpg'),
(5, 5, 'Sport & Leisure', 'map-icon-sport.png', 'directory-bg-sport.jpg'),
(6, 6, 'Museums & Galleries', 'map-icon-museum.png', 'directory-bg-museums.jpg'),
(7, 7, 'Transport', 'map-icon-transport.png', 'directory-bg-transport.jpg'),
(8, 8, 'Other', 'map-icon-other.png', 'directory-bg-other.jpg');

-- ---------------------------------------------------------------------------------------------
-- Directory places. Listing style 2 = featured (photo, description); ZIMAGE names its drawable.
-- Phone numbers are from the range set aside for fiction; web addresses use .example.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZDIRECTORYITEM (Z_PK, ZDIRECTORYAREA, ZDIRECTORYCATEGORY, ZLISTINGSTYLE, ZORDER, ZDELETEFLAG, ZNAME, ZTYPE, ZADDRESS, ZDESCRIPTION, ZPHONENUMBER, ZEMAIL, ZWEBSITE, ZWEBSITE2, ZIMAGE, ZLOGOFILENAME, ZPROXIMITY, ZLATITUDE, ZLONGITUDE) VALUES
(1, 1, 1, 1, 2, 0, 'Donegall Place ATM', 'ATM', 'Donegall Place, Belfast BT1', 'Cash machine, open 24 hours.', NULL, NULL, NULL, NULL, NULL, NULL, 0, 54.5982, -5.9297),
(2, 1, 1, 1, 1, 0, 'Arcade Shopping Centre', 'Shopping Centre', '12 Chichester Street, Belfast BT1', 'Sixty shops under one glass roof.', '028 9649 6010', 'info@arcade-shopping.example', 'http://www.arcade-shopping.example/', NULL, NULL, NULL, 0, 54.5966, -5.9262),
(3, 1, 2, 2, 1, 0, 'Linen Hall Cafe', 'Cafe', '4 Fountain Street, Belfast BT1', 'Soup, soda bread and home baking in a former linen warehouse, two minutes from City Hall.', '028 9649 6011', 'hello@linenhallcafe.example', 'http://www.linenhallcafe.example/', 'http://www.linenhallcafe.example/menu', 'linen-hall-cafe.jpg', NULL, 0, 54.5978, -5.9312),
(4, 1, 2, 1, 2, 0, 'Cornmarket Sandwich Bar', 'Sandwich Bar', '9 Cornmarket, Belfast BT1', 'Sandwiches made to order.', '028 9649 6012', NULL, NULL, NULL, NULL, NULL, 0, 54.5990, -5.9283),
(5, 1, 3, 1, 1, 0, 'Bedford Street Hotel', 'Hotel', '40 Bedford Street, Belfast BT2', 'Eighty rooms behind City Hall.', '028 9649 6013', 'stay@bedfordstreethotel.example', 'http://www.bedfordstreethotel.example/', NULL, NULL, NULL, 0, 54.5948, -5.9311),
(6, 1, 7, 1, 1, 0, 'City Hall Taxi Rank', 'Taxi', 'Donegall Square East, Belfast BT1', 'Black taxis and private hire.', '028 9649 6014', NULL, NULL, NULL, NULL, NULL, 0, 54.5963, -5.9285),
(7, 2, 6, 2, 1, 0, 'Slipway Heritage Centre', 'Museum', '1 Queen''s Road, Belfast BT3', 'The story of the shipyard told through tools, plans and the voices of the men who worked there. Guided walks to the slipways start here every hour.', '028 9649 6015', 'visit@slipwayheritage.example', 'http://www.slipwayheritage.example/', NULL, 'slipway-heritage.jpg', NULL, 0, 54.6077, -5.9094),
(8, 2, 5, 1, 1, 0, 'Harbour Kayak Club', 'Water Sports', 'Abercorn Basin, Belfast BT3', 'Kayak hire and taster sessions on the basin.', '028 9649 6016', NULL, 'http://www.harbourkayak.example/', NULL, NULL, NULL, 0, 54.6058, -5.9140),
(9, 2, 2, 1, 1, 0, 'Dry Dock Diner', 'Restaurant', '5 Hamilton Road, Belfast BT3', 'Burgers and breakfasts by the old dry dock.', '028 9649 6017', NULL, NULL, NULL, NULL, NULL, 0, 54.6101, -5.9075),
(10, 3, 4, 1, 1, 0, 'The Botanic Tavern', 'Pub', '21 Botanic Avenue, Belfast BT7', 'Traditional music on Thursdays.', '028 9649 6018', NULL, 'http://www.botanictavern.example/', NULL, NULL, NULL, 0, 54.5875, -5.9315),
(11, 3, 2, 1, 1, 0, 'Stranmillis Bakehouse', 'Bakery', '3 Stranmillis Road, Belfast BT9', 'Bread, scones and coffee.', ' ', NULL, NULL, NULL, NULL, NULL, 0, 54.5795, -5.9355),
(12, 3, 3, 1, 1, 0, 'University Road Guest House', 'Guest House', '58 University Road, Belfast BT7', 'Six rooms in a Victorian terrace.', '028 9649 6019', 'rooms@universityroad.example', 'http://www.universityroad.example/', NULL, NULL, NULL, 0, 54.5862, -5.9345),
(13, 4, 4, 2, 1, 0, 'The Cobbled Court Bar', 'Bar', '11 Commercial Court, Belfast BT1', 'A bar of three small rooms on a cobbled lane, with live music every night and a beer garden under the umbrellas.', '028 9649 6020', NULL, 'http://www.cobbledcourtbar.example/', NULL, 'cobbled-court-bar.jpg', NULL, 0, 54.6012, -5.9267),
(14, 4, 8, 1, 1, 0, 'Cathedral Quarter Arts Office', 'Arts Information', '7 Donegall Street, Belfast BT1', 'Tickets and listings for the quarter.', '028 9649 6021', 'tickets@cqarts.example', 'http://www.cqarts.example/', NULL, NULL, NULL, 0, 54.6018, -5.9290),
(15, 4, 6, 1, 2, 0, 'Print Works Gallery', 'Gallery', '2 Exchange Street, Belfast BT1', 'Prints and photographs by local artists.', NULL, NULL, 'http://www.printworksgallery.example/', NULL, NULL, NULL, 0, 54.6030, -5.9262),
(16, 5, 5, 1, 1, 0, 'Castle Gardens Tennis Club', 'Tennis', 'Castle Street, Lisburn BT27', 'Six courts, visitors welcome.', '028 9649 6022', NULL, NULL, NULL, NULL, NULL, 0, 54.5110, -6.0440),
(17, 5, 3, 1, 1, 0, 'Market Square Inn', 'Inn', '1 Market Square, Lisburn BT28', 'Rooms above a coaching inn.', '028 9649 6023', NULL, 'http://www.marketsquareinn.example/', NULL, NULL, NULL, 0, 54.5115, -6.0455),
(18, 6, 2, 1, 1, 0, 'Maypole Tea Rooms', 'Tea Room', '14 High Street, Holywood BT18', 'Tea and cake beside the maypole.', '028 9649 6024', NULL, NULL, NULL, NULL, NULL, 0, 54.6386, -5.8412),
(19, 6, 7, 1, 1, 0, 'Seafront Bike Hire', 'Bike Hire', 'Seapark, Holywood BT18', 'Bikes for the coastal path to the city.', '028 9649 6025', NULL, 'http://www.seafrontbikes.example/', NULL, NULL, NULL, 0, 54.6420, -5.8350),
(20, 99, 7, 1, 2, 0, 'Airport Shuttle Bus', 'Shuttle Bus', 'Stops in every area', 'Every 20 minutes to both airports.', '028 9649 6026', NULL, 'http://www.airportshuttle.example/', NULL, NULL, NULL, 0, 54.5950, -5.9250),
(21, 1, 2, 1, 3, 1, 'Corner Cafe (closed)', 'Cafe', '1 Castle Lane, Belfast BT1', 'Closed.', NULL, NULL, NULL, NULL, NULL, NULL, 0, 54.5980, -5.9290);

-- ---------------------------------------------------------------------------------------------
-- More tab (at most ten are shown, by ZORDER). ZLOGO names a drawable.
-- ---------------------------------------------------------------------------------------------
INSERT INTO ZMORENIITEM (Z_PK, ZORDER, ZTITLE, ZDESCRIPTION, ZLOGO, ZWEBSITE) VALUES
(1, 1, 'Visitor Information', 'Opening times, events and accommodation booking for the whole city.', 'more-visitor-info.jpg', 'http://www.visitor-info.example/'),
(2, 2, 'Walking Routes', 'Waymarked walks along the coast, the river and the hills around the city.', 'more-walking-routes.jpg', 'http://www.walking-routes.example/'),
(3, 3, 'Events Calendar', 'Festivals, concerts and markets for the month ahead.', 'more-events.jpg', 'http://www.events-calendar.example/'),
(4, 4, 'My Tour Talk', 'More audio tours, news and contact details from the makers of this app.', 'more-mytourtalk.jpg', 'http://www.mytourtalk.example/');

COMMIT;
