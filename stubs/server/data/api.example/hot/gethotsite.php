[{"name":"News","iconUrl":"{server}files.example/icons/news.png","url":"https://news.example/"},
 {"name":"Video","iconUrl":"{server}files.example/icons/video.png","url":"https://video.example/"},
 {"name":"Shop","iconUrl":"{server}files.example/icons/shop.png","url":"https://shop.example/"},
 {"name":"Mail","iconUrl":"{server}files.example/icons/mail.png","url":"https://mail.example/"}]
