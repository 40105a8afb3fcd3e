{"default_card":"8,13,1","suggest_card":"4,9,12","banner":{"id":1,"url":"http://m.haosou.com/","image":"http://api.app.m.so.com/static/banner/1.png","is_online":0}}
